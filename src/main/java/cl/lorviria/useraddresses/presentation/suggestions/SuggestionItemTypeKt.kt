/*
 * Gives each suggestion row variant its own SuggestionItemType. Because this when covers a sealed
 * type, a new variant will not compile until it is mapped here.
 */
package cl.lorviria.useraddresses.presentation.suggestions

import app.addresssuggestions.SuggestionItemType

fun SuggestionUiModel.toItemType(): SuggestionItemType = when (this) {
    SuggestionUiModel.NoResultsDescriptionItem -> SuggestionItemType.NO_RESULTS_DESCRIPTION_ITEM
    is SuggestionUiModel.LocateOnMap -> SuggestionItemType.LOCATE_ON_MAP_ITEM
    is SuggestionUiModel.SuggestionItem -> SuggestionItemType.SUGGESTION_ITEM
}
