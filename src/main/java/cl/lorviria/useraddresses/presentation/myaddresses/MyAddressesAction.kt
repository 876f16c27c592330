package cl.lorviria.useraddresses.presentation.myaddresses

import addresses.ui.AddAddressPresentation
import addresses.ui.AddressEmptyAction

/** Action of the [MyAddressesViewModel] */
sealed interface MyAddressesAction {
    /** When arriving here through a navigation action (deep-link) */
    object NavigationRequested : MyAddressesAction
    /** When user intends to add an address */
    data class RequestAddAddress(val source: AddAddressPresentation) : MyAddressesAction
    /** When Unlock addresses is requested */
    data class CardUnlockSelected(val cardType: AddressEmptyAction) : MyAddressesAction
}
