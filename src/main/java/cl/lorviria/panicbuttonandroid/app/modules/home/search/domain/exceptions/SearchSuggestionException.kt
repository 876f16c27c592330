package cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.exceptions

/**
 * Exception thrown when search suggestion operations fail.
 */
data class SearchSuggestionException(
    override val message: String?,
    override val cause: Throwable? = null,
    val data: Any? = null,
) : Exception(message, cause)
