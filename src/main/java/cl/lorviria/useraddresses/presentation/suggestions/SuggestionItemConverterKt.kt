/*
 * Copies a suggestion row's two address lines into a SelectedSuggestionItem, leaving out its
 * selection callback.
 */
package cl.lorviria.useraddresses.presentation.suggestions

fun SuggestionUiModel.SuggestionItem.toSelectedSuggestionItem(): SelectedSuggestionItem {
    return SelectedSuggestionItem(
        primaryAddress = primaryAddress,
        secondaryAddress = secondaryAddress,
    )
}
