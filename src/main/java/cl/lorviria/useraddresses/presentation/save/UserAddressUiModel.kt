/*
 * Holds the editable state of an address form, where null fields and a default location at origin
 * mean unset, which the mapper functions check before building domain objects.
 */
package cl.lorviria.useraddresses.presentation.save

import app.address.UserAddress.Location as Location2

data class UserAddressUiModel(
    val flow: UserAddressFlow = UserAddressFlow.Unknown,
    val name: String? = null,
    val address: String? = null,
    val detail: String? = null,
    val defaultLocation: Location2 = Location2.origin,
    val deviceLocation: Location2? = null,
    val housingNumber: String? = null,
    val administrativeArea: String? = null,
    val street: String? = null,
    val locality: String? = null,
) {
    /**
     * Builds a log string with the flow by name that leaves out detail, housing number,
     * administrative area, street and locality.
     */
    fun describe(): String {
        return "{flow=${flow.name}, name=$name, address=$address, defaultLocation=$defaultLocation, deviceLocation=${deviceLocation}}"
    }
}
