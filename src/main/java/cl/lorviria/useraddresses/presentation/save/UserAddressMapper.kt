/*
 * Converts between the address form model and domain types: a loaded address fills the form, and
 * the form becomes either an updated address or create parameters.
 */
package cl.lorviria.useraddresses.presentation.save

import app.address.UserAddress
import app.address.UserAddress.Location as Location2
import app.address.isNotOrigin
import app.address.isOrigin
import app.useraddresses.CreateUserAddressUseCase.CreateUserAddressParams

// Prefers a usable device location, otherwise falls back to the default location
private fun UserAddressUiModel.pickDeviceLocation(): Location2? = when {
    deviceLocation != null && deviceLocation.isNotOrigin() -> deviceLocation
    // Reached only when the device location is null or at origin; with the default also at origin,
    // the device value is returned as is, so an empty form yields null.
    defaultLocation.isOrigin() -> deviceLocation // could be null
    else -> defaultLocation
}

/**
 * Overwrites every form field and switches the flow to Update, which lets a later toUserAddress
 * call pass its require check.
 */
fun UserAddressUiModel.applyUserAddress(userAddress: UserAddress): UserAddressUiModel {
    return copy(
        flow = UserAddressFlow.Update(userAddress),
        name = userAddress.addressName,
        address = userAddress.address,
        detail = userAddress.addressDetail,
        defaultLocation = userAddress.defaultLocation,
        deviceLocation = userAddress.deviceLocation,
        housingNumber = userAddress.housingNumber,
        administrativeArea = userAddress.administrativeArea,
        street = userAddress.street,
        locality = userAddress.locality
    )
}

fun UserAddressUiModel.toUserAddress(zoomLevel: Float?): UserAddress {
    // Throws IllegalArgumentException for the Create and Unknown flows.
    require(flow is UserAddressFlow.Update) { "Invalid flow to build UserAddress" }

    val userAddress = flow.domainModel

    // Null name or address and an origin default location keep the stored values, but detail,
    // device location and the text fields are written as they are, so null clears them; a null
    // zoom stores a null distance.
    return userAddress.copy(
        address = address ?: userAddress.address,
        addressName = name ?: userAddress.addressName,
        addressDetail = detail,
        defaultLocation = defaultLocation.takeIf { it.isNotOrigin() } ?: userAddress.defaultLocation,
        deviceLocation = deviceLocation,
        distanceBetweenLocations = zoomLevel?.toDouble(),
        housingNumber = housingNumber,
        administrativeArea = administrativeArea,
        street = street,
        locality = locality,
    )
}

/**
 * Ignores the flow, throws IllegalArgumentException when address or name is null, and passes the
 * default location even when it is at origin.
 */
fun UserAddressUiModel.toAddressPayload(zoomLevel: Float?): CreateUserAddressParams {
    return CreateUserAddressParams(
        address = address ?: throw IllegalArgumentException("Invalid address"),
        addressName = name ?: throw IllegalArgumentException("Invalid addressName"),
        addressDetail = detail,
        defaultLocation = defaultLocation,
        deviceLocation = pickDeviceLocation(),
        distanceBetweenLocations = zoomLevel?.toDouble(),
        housingNumber = housingNumber,
        administrativeArea = administrativeArea,
        street = street,
        locality = locality,
    )
}
