package addresses.ui

import app.R
import app.address.UserAddress
import app.address.isHome
import app.media.ImageSource
import app.text.TextSource
import billing2.UserSubscription
import cl.lorviria.useraddresses.domain.exceptions.UserAddressesException
import result.Result
import user.address.UserAddressDto
import user.address.UserAddressesResponse

object AddressListMapper {

    /**
     * A failed request stays a Failure. A response without an address list, or one that cannot
     * be mapped, becomes a Failure too.
     */
    fun toDomainResult(result: Result<UserAddressesResponse>): Result<List<UserAddress>> =
        when (result) {
            is Result.Failure -> result
            is Result.Success -> try {
                // The elvis return leaves the function directly with a Failure; it is a normal
                // return, so the catch below never sees it.
                val addresses = result.value.userAddresses
                    ?: return Result.Failure(UserAddressesException("Invalid addresses response"))
                Result.Success(addresses.map { toDomain(it) })
            } catch (e: Throwable) {
                // Catching Throwable means an error on any single item fails the whole list; no
                // partial list is returned.
                Result.Failure(UserAddressesException("Error mapping addresses", e))
            }
        }

    /**
     * A missing id becomes -1 (an invalid id), a missing type the OTHER label and a missing
     * location the origin. The device location is kept only when both GPS coordinates are present.
     */
    fun toDomain(dto: UserAddressDto): UserAddress =
        UserAddress(
            addressId = dto.id ?: -1,
            address = dto.address.orEmpty(),
            addressName = dto.addressName,
            addressDetail = dto.addressDetail,
            coverUri = dto.cover,
            note = dto.note,
            type = dto.type ?: UserAddress.AddressLabel.OTHER.label,
            defaultLocation = UserAddress.Location(dto.latitude ?: 0.0, dto.longitude ?: 0.0),
            deviceLocation = if (dto.latitudeGps != null && dto.longitudeGps != null) {
                // The null check lets both coordinates smart-cast to non-null here. A single
                // coordinate on its own gives no device location.
                UserAddress.Location(dto.latitudeGps, dto.longitudeGps)
            } else {
                null
            },
            distanceBetweenLocations = dto.distancePinGps,
            isPrimary = dto.isPrimary ?: false,
            housingType = dto.housingType,
            housingNumber = dto.housingNumber,
            administrativeArea = dto.administrativeArea,
            contactNeighbours = dto.contactNeighbours ?: false,
            street = dto.street,
            locality = dto.locality
        )

    fun List<UserAddress>.buildItems(
        subscriptionState: UserSubscription.SubscriptionStatus,
        onAddAddressItemSelected: () -> Unit,
        onAddressItemSelected: (UserAddress) -> Unit
    ): List<AddressListItem> {
        // The subscription state picks only the header icon here, and the same state is also
        // copied into every address row.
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




        // Example: an empty list gives five rows, the four header rows plus NoAddressesYet. Three
        // addresses give seven rows.
        if (isEmpty()) {
            return header + AddressListItem.NoAddressesYet(
                onItemSelected = onAddAddressItemSelected
            )
        }

        // Rows keep the input order; nothing here sorts them or moves the primary address first.
        val addresses = map { address ->
            address.toAddressItem(
                subscriptionState = subscriptionState,
                onAddressItemSelected = onAddressItemSelected,
            )
        }

        return header + addresses

    }


    fun UserAddress.toAddressItem(
        subscriptionState: UserSubscription.SubscriptionStatus,
        onAddressItemSelected: (UserAddress) -> Unit
    ): AddressListItem.AddressItem =
        AddressListItem.AddressItem(
            addressModel = this,
            isPrimaryAddress = this.isPrimary,
            title = toAddressText(),
            subTitle = TextSource.LiteralText(this.address),
            onItemSelected = onAddressItemSelected,
            subscriptionState = subscriptionState
        )

    // Unnamed home addresses get a generic title; others use their name, then their detail.
    fun UserAddress.toAddressText(fallbackValue: String = ""): TextSource {
        return when {
            // Only home addresses treat a blank name as missing. A non-home address with a
            // whitespace-only name shows that blank name, because the elvis chain falls through
            // only on null. With no name and no detail, fallbackValue is shown, and it defaults to
            // an empty string.
            isHome() && (addressName.isNullOrBlank()) -> TextSource.ResourceText(R.string.home_address_fallback)
            else -> TextSource.LiteralText(addressName ?: addressDetail ?: fallbackValue)
        }
    }
}
