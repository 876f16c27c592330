/*
 * Turns domain address suggestions into selectable suggestion rows, keeping their order.
 */
package cl.lorviria.useraddresses.presentation.suggestions

import geo.AddressSuggestion

object SuggestionItemsMapper {

    /**
     * addressInfo becomes the primary line and addressAdditionalInfo the secondary one. Every row
     * shares the same callback, and an empty input gives an empty list.
     */
    fun List<AddressSuggestion>.toSuggestionItems(
        onSuggestionItemSelected: (SelectedSuggestionItem) -> Unit,
    ): List<SuggestionUiModel> = map { suggestion ->
        SuggestionUiModel.SuggestionItem(
            primaryAddress = suggestion.addressInfo,
            secondaryAddress = suggestion.addressAdditionalInfo,
            onItemSelected = onSuggestionItemSelected,
        )
    }
}
