/*
 * Lists the one-off effects of the name screen: a save-failure dialog for a flow, opening an
 * address's detail by id, or going back.
 */
package cl.lorviria.useraddresses.presentation.save.name

import cl.lorviria.useraddresses.presentation.save.UserAddressFlow

sealed interface NameViewEffect {
    data class ShowSetAddressFailedDialog(val userAddressFlow: UserAddressFlow): NameViewEffect

    data class NavigateToUserAddressDetail(val addressId: Int): NameViewEffect

    object NavigateBack: NameViewEffect
}
