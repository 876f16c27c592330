/*
 * Data-class exception whose required message is also passed to Exception.
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

data class GetPlacesSuggestionsError(override val message: String) : Exception(message)
