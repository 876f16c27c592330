/*
 * The states of an address delete request, posted by the detail view model.
 */
package cl.lorviria.useraddresses.presentation.detail

sealed interface DeleteAddressViewState {
    object Error : DeleteAddressViewState
    object Loading : DeleteAddressViewState
    object Success : DeleteAddressViewState
}
