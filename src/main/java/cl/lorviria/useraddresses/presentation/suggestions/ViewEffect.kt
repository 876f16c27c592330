/*
 * One-off screen effects; a null selection means locate on map was chosen.
 */
package cl.lorviria.useraddresses.presentation.suggestions

sealed interface ViewEffect {

    data class NavigateBackWithResult(val selectedSuggestionItem: SelectedSuggestionItem?) : ViewEffect
}
