package cl.lorviria.useraddresses.presentation.suggestions

import addresses.AddressSuggestion

object SuggestionItemsMapper {

    /**
     * Keeps input order, and empty input gives an empty list. Every item shares the same callback,
     * so the caller supplies the selected item.
     */
    fun List<AddressSuggestion>.toSuggestionItems(
        onSuggestionItemSelected: (SelectedSuggestionItem) -> Unit,
    ): List<SuggestionUiModel> = map { suggestion ->
        SuggestionUiModel.SuggestionItem(
            primaryAddress = suggestion.primaryAddress,
            secondaryAddress = suggestion.secondaryAddress,
            onItemSelected = onSuggestionItemSelected,
        )
    }
}
