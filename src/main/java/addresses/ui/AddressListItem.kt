/*
 * Models each row of the address list as a sealed set of item kinds, so a when over them stays
 * exhaustive. Rows carry their own click callbacks, and DividerItem is one shared object with no
 * data.
 */
package addresses.ui

import app.address.UserAddress
import app.media.ImageSource
import app.text.TextSource
import billing2.UserSubscription

sealed interface AddressListItem {
    data class Header(
        val logo: ImageSource
    ) : AddressListItem


    data class Description(
        val content: TextSource
    ) : AddressListItem

    /**
     * The callback is part of data-class equality, so two rows for the same address but with
     * different lambdas compare unequal.
     */
    data class AddressItem(
        val addressModel: UserAddress,
        val isPrimaryAddress: Boolean,
        val subscriptionState: UserSubscription.SubscriptionStatus,
        val title: TextSource,
        val subTitle: TextSource,
        val onItemSelected: (UserAddress) -> Unit
    ) : AddressListItem



    data class AddAddress(
        val onCtaViewSelected: () -> Unit
    ) : AddressListItem


    data class NoAddressesYet(
        val onItemSelected: () -> Unit
    ) : AddressListItem


    object DividerItem: AddressListItem
}
