package useraddresses.repository

import app.address.UserAddress
import app.useraddresses.CreateUserAddressUseCase.CreateUserAddressParams
import user.address.CreateUserAddressBodyDto
import user.address.UpdateUserAddressBodyDto

/**
 * Builds the request bodies of POST and PUT /user-addresses. The bodies carry every field, so a
 * missing value is sent empty: "" for text, 0.0 (the origin) for a missing device location and 0
 * for a missing distance. The app knows no postal or country code, so both go empty.
 */
object UserAddressMapper {

    fun toCreateBody(params: CreateUserAddressParams): CreateUserAddressBodyDto =
        CreateUserAddressBodyDto(
            address = params.address,
            addressDetail = params.addressDetail.orEmpty(),
            addressName = params.addressName,
            street = params.street.orEmpty(),
            housingNumber = params.housingNumber.orEmpty(),
            locality = params.locality.orEmpty(),
            administrativeArea = params.administrativeArea.orEmpty(),
            postalCode = "",
            countryCode = "",
            latitude = params.defaultLocation.latitude,
            longitude = params.defaultLocation.longitude,
            latitudeGps = params.deviceLocation?.latitude ?: 0.0,
            longitudeGps = params.deviceLocation?.longitude ?: 0.0,
            distancePinGps = params.distanceBetweenLocations?.toLong() ?: 0L,
            note = ""
        )

    fun toUpdateBody(address: UserAddress): UpdateUserAddressBodyDto =
        UpdateUserAddressBodyDto(
            address = address.address,
            addressDetail = address.addressDetail.orEmpty(),
            addressName = address.addressName.orEmpty(),
            street = address.street.orEmpty(),
            housingNumber = address.housingNumber.orEmpty(),
            locality = address.locality.orEmpty(),
            administrativeArea = address.administrativeArea.orEmpty(),
            postalCode = "",
            countryCode = "",
            latitude = address.defaultLocation.latitude,
            longitude = address.defaultLocation.longitude,
            latitudeGps = address.deviceLocation?.latitude ?: 0.0,
            longitudeGps = address.deviceLocation?.longitude ?: 0.0,
            distancePinGps = address.distanceBetweenLocations?.toLong() ?: 0L,
            note = address.note.orEmpty()
        )
}
