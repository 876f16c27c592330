/*
 * Describes the JSON of the business markers answer for Gson: a success flag and a marker list,
 * each marker carrying a position, an optional address and pin image, a call-to-action URL and its
 * business. Fields are matched by their @SerializedName keys.
 */
package markers

import cl.lorviria.shared.data.models.common.ImageUrlModelDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of GET /business-markers. Gson fills these fields without Kotlin's null checks.
 */
data class BusinessMarkersResponse(
    @Expose
    @SerializedName("success")
    val success: Boolean,

    @Expose
    @SerializedName("markers")
    val markers: List<BusinessMarkerDto>?,
) {
    /**
     * A marker whose JSON lacks latitude or longitude gets 0.0 there, since Gson leaves primitive
     * doubles at their default.
     */
    data class BusinessMarkerDto(
        @Expose @SerializedName("uuid") val uuid: String,
        @Expose @SerializedName("latitude") val latitude: Double,
        @Expose @SerializedName("longitude") val longitude: Double,
        @Expose @SerializedName("address") val address: String?,
        @Expose @SerializedName("asset") val asset: String?,
        @Expose @SerializedName("pinImageUrl") val pinImageUrlModel: ImageUrlModelDto?,
        @Expose @SerializedName("callToActionUrl") val callToActionUrl: String,
        @Expose @SerializedName("business") val business: BusinessDto,
    )

    /**
     * Only uuid and name are declared non-null; the description and both image URLs may be
     * missing.
     */
    data class BusinessDto(
        @Expose @SerializedName("uuid") val uuid: String,
        @Expose @SerializedName("name") val name: String,
        @Expose @SerializedName("description") val description: String?,
        @Expose @SerializedName("avatarImageUrl") val avatarImageUrl: String?,
        @Expose @SerializedName("coverImageUrl") val coverImageUrl: String?,
    )
}
