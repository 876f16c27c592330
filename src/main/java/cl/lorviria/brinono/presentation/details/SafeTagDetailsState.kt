/*
 * Screen state: Loading until SafeTagLoaded carries the details item.
 */
package cl.lorviria.brinono.presentation.details

sealed class SafeTagDetailsState {
    object Loading : SafeTagDetailsState()
    data class SafeTagLoaded(val safeTagItem: SafeTagDetailsViewItem) : SafeTagDetailsState()
}
