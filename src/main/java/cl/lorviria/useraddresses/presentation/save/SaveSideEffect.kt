/*
 * One-shot effects of a save: a failure dialog for a flow, or navigation to an address id.
 */
package cl.lorviria.useraddresses.presentation.save

sealed interface SaveSideEffect {

    data class ShowSaveFailureDialog(val userAddressFlow: UserAddressFlow) : SaveSideEffect

    data class NavigateToUserAddressDetail(val addressId: Int) : SaveSideEffect

}
