/*
 * Request body for updating a user address; it carries the same fifteen fields and JSON keys as
 * the creation body.
 */
package user.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateUserAddressBodyDto(
    @Expose
    @SerializedName("address")
    private val address: String,
    @Expose
    @SerializedName("addressDetail")
    private val addressDetail: String,
    @Expose
    @SerializedName("addressName")
    private val addressName: String,
    @Expose
    @SerializedName("street")
    private val street: String,
    @Expose
    @SerializedName("housingNumber")
    private val housingNumber: String,
    @Expose
    @SerializedName("locality")
    private val locality: String,
    @Expose
    @SerializedName("administrativeArea")
    private val administrativeArea: String,
    @Expose
    @SerializedName("postalCode")
    private val postalCode: String,
    @Expose
    @SerializedName("countryCode")
    private val countryCode: String,
    @Expose
    @SerializedName("latitude")
    private val latitude: Double,
    @Expose
    @SerializedName("longitude")
    private val longitude: Double,
    @Expose
    @SerializedName("latitudeGps")
    private val latitudeGps: Double,
    @Expose
    @SerializedName("longitudeGps")
    private val longitudeGps: Double,
    @Expose
    @SerializedName("distancePinGps")
    private val distancePinGps: Long,
    @Expose
    @SerializedName("note")
    private val note: String
)
