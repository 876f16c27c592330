/*
 * Destinations the addresses list can ask to open: home, benefits with their source, an address
 * detail by id, adding an address, or search.
 */
package cl.lorviria.useraddresses.presentation.myaddresses

import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent

sealed interface AddressesNavigation {

    object NavigateToHome : AddressesNavigation

    data class NavigateToBenefits(val source: RentaDorEvent.BenefitSource) : AddressesNavigation

    data class NavigateToDetail(val addressId: Int) : AddressesNavigation

    object NavigateToAddAddress : AddressesNavigation

    object NavigateToSearch : AddressesNavigation
}
