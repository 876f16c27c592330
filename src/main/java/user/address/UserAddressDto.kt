/*
 * Describes one user address as Gson maps it to and from JSON, with each property bound to the key
 * named in its SerializedName; the Expose marks only take effect when Gson is built to exclude
 * unmarked fields.
 */
package user.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * When reading, isPrimary also accepts the key primary, while writing uses isPrimary. Gson fills
 * the fields without calling this constructor, so a JSON body missing countryCode, state or
 * postalCode leaves them null despite their non-null types.
 */
data class UserAddressDto(
    @Expose
    @SerializedName("id") val id: Int?,
    @Expose
    @SerializedName("address") val address: String?,
    @Expose
    @SerializedName("addressName") val addressName: String?,
    @Expose
    @SerializedName("addressDetail") val addressDetail: String?,
    @Expose
    @SerializedName("cover") val cover: String?,
    @Expose
    @SerializedName("note") val note: String?,
    @Expose
    @SerializedName("type") val type: String?,
    @Expose
    @SerializedName("latitude") val latitude: Double?,
    @Expose
    @SerializedName("longitude") val longitude: Double?,
    @Expose
    @SerializedName(
        value = "isPrimary",
        alternate = ["primary"],
    )
    val isPrimary: Boolean?,
    @Expose
    @SerializedName("latitudeGps") val latitudeGps: Double?,
    @Expose
    @SerializedName("longitudeGps") val longitudeGps: Double?,
    @Expose
    @SerializedName("housingType") val housingType: String?,
    @Expose
    @SerializedName("housingNumber") val housingNumber: String?,
    @Expose
    @SerializedName("administrativeArea") val administrativeArea: String?,
    @Expose
    @SerializedName("distancePinGps") val distancePinGps: Double?,
    @Expose
    @SerializedName("contactNeighbours") val contactNeighbours: Boolean?,
    @Expose
    @SerializedName("street") val street: String?,
    @Expose
    @SerializedName("locality") val locality: String?,
    @Expose
    @SerializedName("countryCode") val countryCode: String,
    @Expose
    @SerializedName("state") val state: String,
    @Expose
    @SerializedName("postalCode") val postalCode: String,
    @Expose
    @SerializedName("countryId") val countryId: Int?,
)
