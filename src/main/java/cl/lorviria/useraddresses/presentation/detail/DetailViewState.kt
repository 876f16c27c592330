/*
 * Screen state of the address detail: Loading while the observed address is awaited, then Loaded
 * with its fields and home flag.
 */
package cl.lorviria.useraddresses.presentation.detail

import useraddresses.detail.DetailField

sealed interface DetailViewState {
    object Loading : DetailViewState
    data class Loaded(val properties: List<DetailField>, val isHomeAddress: Boolean) : DetailViewState

    val isLoading
        get() = this is Loading

}
