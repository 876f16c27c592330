/*
 * One-shot effects for the addresses list that show or dismiss a card sheet.
 */
package cl.lorviria.useraddresses.presentation.myaddresses

import addresses.ui.AddressEmptyAction

sealed interface AddressesEffect {

    data class ShowCardSheet(val cardType: AddressEmptyAction) : AddressesEffect

    object DismissCardSheet : AddressesEffect
}
