package cl.lorviria.useraddresses.presentation.suggestions

/**
 * User inputs of the suggestions screen, passed to AddressSuggestionsViewModel.dispatch.
 */
sealed interface AddressSuggestionsAction {

    data class SearchTextChanged(val text: String) : AddressSuggestionsAction

    object LocateOnMap : AddressSuggestionsAction
}
