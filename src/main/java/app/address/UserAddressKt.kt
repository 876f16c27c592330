/*
 * Label helpers read type through AddressLabel.fromLabel. Origin checks compare a Location by
 * value with Location.origin, and an addressId of -1 counts as invalid.
 */
package app.address

fun UserAddress.getAddressLabel(): UserAddress.AddressLabel? {
    return UserAddress.AddressLabel.fromLabel(type)
}

fun UserAddress.isHome(): Boolean {
    return getAddressLabel() == UserAddress.AddressLabel.HOME
}

fun UserAddress.Location.isOrigin() = this == UserAddress.Location.origin

fun UserAddress.hasInvalidId() = addressId == -1

fun UserAddress.Location.isNotOrigin() = this.isOrigin().not()
