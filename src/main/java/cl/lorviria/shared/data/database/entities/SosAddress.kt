/*
 * Stores one address with its parts and coordinates for Gson, which leaves out addressName, city,
 * country and countryCode when it takes only exposed fields. homeAddress and isPrimary are
 * computed from the stored fields on each read.
 */
package cl.lorviria.shared.data.database.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SosAddress(
    @Expose var id: Int = 0,
    var addressName: String? = "",
    @Expose var address: String? = "",
    @Expose @SerializedName("address_detail") var addressDetail: String? = "",
    @Expose @SerializedName("administrative_area") var administrativeArea: String? = "",
    @Expose var street: String? = "",
    @Expose @SerializedName("housing_number") var housingNumber: String = "",
    @Expose var locality: String? = "",
    @Expose var primary: Int = 1,
    @Expose var type: String? = "",
    @Expose var latitude: Double = 0.0,
    @Expose var longitude: Double = 0.0,
    @Expose @SerializedName("housing_type") var housingType: String? = "",
    var city: String? = "",
    var country: String? = "",
    var countryCode: String? = ""
) {

    /**
     * Joins street with number, locality and administrative area with ", ", skipping null or empty
     * parts; e.g. street "Main", number "12", locality null and area "North" give "Main 12,
     * North".
     */
    val homeAddress: String
        get() {
            var homeAddress = ""

            // Street and number are added only together, so if either is empty neither appears.
            if (street != null && street!!.isNotEmpty() && housingNumber.isNotEmpty()) {
                homeAddress += "$street $housingNumber"
            }
            if (!locality.isNullOrEmpty()) {
                // The separator is added only after earlier text, so the result never starts with
                // a comma.
                if (homeAddress.isNotEmpty()) {
                    homeAddress += ", "
                }
                homeAddress += locality
            }
            if (!administrativeArea.isNullOrEmpty()) {
                if (homeAddress.isNotEmpty()) {
                    homeAddress += ", "
                }
                homeAddress += administrativeArea
            }
            return homeAddress
        }

    /**
     * Any primary value other than 1 counts as not primary, while the default of 1 makes a new
     * address primary.
     */
    val isPrimary: Boolean
        get() = primary == 1
}
