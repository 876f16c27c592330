/*
 * Holds one saved user address: its text, optional naming and housing details, a required default
 * location, and an optional device location with a distance. The type string is free text.
 * AddressLabel maps it onto a known label, and Location supplies the origin value for unset
 * checks.
 */
package app.address

data class UserAddress(
    val addressId: Int,
    val address: String,
    val addressName: String?,
    val addressDetail: String?,
    val coverUri: String?,
    val note: String?,
    val type: String,
    val defaultLocation: Location,
    val deviceLocation: Location?,
    val distanceBetweenLocations: Double?,
    val isPrimary: Boolean,
    val housingType: String?,
    val housingNumber: String?,
    val administrativeArea: String?,
    val contactNeighbours: Boolean,
    val street: String?,
    val locality: String?
) {

    companion object {

    }
    data class Location(val latitude: Double, val longitude: Double) {
        companion object {
            // Sentinel for an unset location.
            val origin: Location = Location(0.0, 0.0)
        }
    }
     enum class AddressLabel(val label: String) {
        HOME("home"),
        OFFICE("office"),
        OTHER("other");

        companion object {
            fun fromLabel(label: String?): AddressLabel? {
                // Lowercasing first means "Home" and "HOME" both give HOME. Null or any other text
                // gives null.
                return when (label?.lowercase()) {
                    HOME.label -> HOME
                    OFFICE.label -> OFFICE
                    OTHER.label -> OTHER
                    else -> null
                }
            }
        }

    }



}
