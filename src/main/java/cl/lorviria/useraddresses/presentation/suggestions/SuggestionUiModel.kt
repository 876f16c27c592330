/*
 * The three kinds of row a suggestion list can hold. The two selectable kinds carry their own
 * selection callbacks.
 */
package cl.lorviria.useraddresses.presentation.suggestions

sealed interface SuggestionUiModel {

    object NoResultsDescriptionItem : SuggestionUiModel

    data class SuggestionItem(
        val primaryAddress: String,
        val secondaryAddress: String,
        val onItemSelected: (SelectedSuggestionItem) -> Unit,
    ) : SuggestionUiModel

    data class LocateOnMap(
        val onItemSelected: () -> Unit,
    ) : SuggestionUiModel
}
