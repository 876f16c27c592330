package cl.lorviria.shared.data.api

/**
 * The "error" member of an API answer: a message and, where the server gives one, a code.
 */
data class ApiResponseError(
    val message: String?,
    val code: String? = null,
)
