/*
 * Screen states for the suggestion search. Every state except LoadingState carries the rows to
 * show, and isLoading is derived from the variant.
 */
package cl.lorviria.useraddresses.presentation.suggestions

sealed interface ViewState {

    val isLoading: Boolean
        get() = this is LoadingState

    data class Initial(val uiModels: List<SuggestionUiModel>) : ViewState

    object LoadingState : ViewState

    data class ErrorLoadingSuggestions(
        val error: Throwable,
        val uiModels: List<SuggestionUiModel>,
    ) : ViewState

    data class SuggestionsLoaded(
        val uiModels: List<SuggestionUiModel>,
    ) : ViewState
}
