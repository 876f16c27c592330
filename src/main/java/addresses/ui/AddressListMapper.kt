package addresses.ui

import app.R
import app.address.UserAddress
import app.address.isHome
import app.media.ImageSource
import app.text.TextSource
import billing2.UserSubscription

object AddressListMapper {

    /**
     * Builds the full list: a fixed four-item header, then one placeholder or one item per
     * address, in the receiver's order.
     */
    fun List<UserAddress>.buildItems(
        subscriptionState: UserSubscription.SubscriptionStatus,
        onAddAddressItemSelected: () -> Unit,
        onAddressItemSelected: (UserAddress) -> Unit
    ): List<AddressListItem> {
        // The header logo only shows whether the subscription is active.
        val imageRes = when {
            subscriptionState.isActive() -> R.drawable.ic_subscription_active
            else -> R.drawable.ic_subscription_inactive
        }

        val header = listOf(
            AddressListItem.Header(
                logo = ImageSource.ResourceSource(imageRes)
            ),
            AddressListItem.Description(
                content = TextSource.ResourceText(R.string.add_address_description)
            ),
            AddressListItem.AddAddress(onCtaViewSelected = onAddAddressItemSelected),
            AddressListItem.DividerItem

        )




        // Empty input yields five items: the header plus NoAddressesYet, which reuses the
        // add-address callback.
        if (isEmpty()) {
            return header + AddressListItem.NoAddressesYet(
                onItemSelected = onAddAddressItemSelected
            )
        }

        val addresses = map { address ->
            address.toAddressItem(
                subscriptionState = subscriptionState,
                onAddressItemSelected = onAddressItemSelected,
            )
        }

        // For example, three addresses give seven items.
        return header + addresses

    }


    fun UserAddress.toAddressItem(
        subscriptionState: UserSubscription.SubscriptionStatus,
        onAddressItemSelected: (UserAddress) -> Unit
    ): AddressListItem.AddressItem =
        AddressListItem.AddressItem(
            addressModel = this,
            isPrimaryAddress = this.isPrimary(),
            title = toAddressText(),
            subTitle = TextSource.LiteralText(this.address),
            onItemSelected = onAddressItemSelected,
            subscriptionState = subscriptionState
        )

    // Unnamed home addresses get a generic title; others use their name, then their detail.
    fun UserAddress.toAddressText(fallbackValue: String = ""): TextSource {
        return when {
            // Only a null name falls through to addressDetail. A blank name on a non-home address
            // is shown as is.
            isHome(this) && (addressName.isNullOrBlank()) -> TextSource.ResourceText(R.string.home_address_fallback)
            else -> TextSource.LiteralText(addressName ?: addressDetail ?: fallbackValue)
        }
    }
}
