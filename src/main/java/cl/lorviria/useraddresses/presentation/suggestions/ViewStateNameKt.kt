/*
 * Gives each ViewState a fixed name, such as "Loading", without its rows or error.
 */
package cl.lorviria.useraddresses.presentation.suggestions

fun ViewState.toStateName(): String {
    return when (this) {
        is ViewState.Initial -> "Initial"
        ViewState.LoadingState -> "Loading"
        is ViewState.SuggestionsLoaded -> "SuggestionsLoaded"
        is ViewState.ErrorLoadingSuggestions -> "ErrorLoadingSuggestions"
    }
}
