/*
 * Progress of the item-count request, which the list view model combines with item results to pick
 * a screen state.
 */
package cl.lorviria.brinono.presentation.list

import cl.lorviria.safeui.exceptions.IllegalViewStateException

sealed class FetchViewState {
    object Idle : FetchViewState()
    object Loading : FetchViewState()
    data class Fetched(val fetchedCount: Int) : FetchViewState()
    data class Error(val exception: IllegalViewStateException) : FetchViewState()
}
