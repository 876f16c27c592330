/*
 * Screen state for the addresses list, either Loading or Loaded with list items and a subscription
 * status.
 */
package cl.lorviria.useraddresses.presentation.myaddresses

import addresses.ui.AddressListItem
import billing2.UserSubscription

sealed interface AddressesState {

    /**
     * Derived from the subtype, so Loaded always reports false.
     */
    val isLoading: Boolean
        get() = this is Loading

    object Loading : AddressesState

    data class Loaded(
        val uiModelList: List<AddressListItem>,
        val subscriptionState: UserSubscription.SubscriptionStatus,
    ) : AddressesState
}
