/*
 * Converts address data in both directions between the database entity SosAddress and the domain
 * UserAddress. It also converts between the map layer's RenderMode and the domain AddressType. The
 * functions are extension members of an object, so callers bring them into scope with
 * with(AddressMapper), as MapStyleProvider does.
 */
package app.address2

import app.address.AddressType
import app.address.UserAddress
import cl.lorviria.shared.data.database.entities.SosAddress
import map.model.RenderMode
import util2.booleanToInt

object AddressMapper {
    /**
     * Both when expressions have no else branch and are exhaustive. Adding an enum constant on
     * either side therefore fails compilation until it is mapped here.
     */
    fun RenderMode.toDomainMapType(): AddressType {
        return when (this) {
            RenderMode.DEFAULT -> AddressType.DEFAULT
            RenderMode.HYBRID -> AddressType.HYBRID
        }
    }

    fun AddressType.toExternalMapType(): RenderMode {
        return when (this) {
            AddressType.DEFAULT -> RenderMode.DEFAULT
            AddressType.HYBRID -> RenderMode.HYBRID
        }
    }

    /**
     * Fills gaps with defaults. A null address becomes an empty string and a null type becomes the
     * OTHER label. Cover, note, device location and distance are set to null and contactNeighbours
     * to false, because the entity carries none of them.
     */
    fun SosAddress.toDomain(): UserAddress {
        return UserAddress(
            addressId = this.id,
            address = this.address.orEmpty(),
            addressName = this.addressName,
            addressDetail = this.addressDetail,
            coverUri = null,
            note = null,
            type = this.type ?: UserAddress.AddressLabel.OTHER.label,
            defaultLocation = UserAddress.Location(
                latitude = this.latitude,
                longitude = this.longitude
            ),
            deviceLocation = null,
            distanceBetweenLocations = null,
            isPrimary = this.isPrimary,
            housingType = this.housingType,
            housingNumber = this.housingNumber,
            administrativeArea = this.administrativeArea,
            contactNeighbours = false,
            street = this.street,
            locality = this.locality,
        )
    }

    fun UserAddress.toEntity(
        contactName: String? = null,
        contactPhone: String? = null,
        contactLastName: String? = null
    ): SosAddress {
        return SosAddress(
            id = this.addressId,
            addressName = this.addressName,
            address = this.address,
            addressDetail = this.addressDetail,
            administrativeArea = this.administrativeArea,
            street = this.street,
            housingNumber = this.housingNumber.orEmpty(),
            locality = this.locality,
            primary = this.isPrimary.booleanToInt(),
            type = this.type,
            latitude = this.defaultLocation.latitude,
            longitude = this.defaultLocation.longitude,
            housingType = this.housingType
        )
    }
}
