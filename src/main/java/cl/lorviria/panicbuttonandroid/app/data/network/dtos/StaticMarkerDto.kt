/*
 * Holds one map marker as Gson reads it from JSON; each property takes the JSON key named in its
 * @SerializedName, so pinImageUrlModel and rawMapSection read the keys pinImageUrl and mapSection.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos

import cl.lorviria.shared.data.models.common.ImageUrlModelDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only pinImageUrlModel and rawMapSection are nullable, but Gson fills fields by reflection, so a
 * key missing from the JSON can leave a non-null property null.
 */
data class StaticMarkerDto(
    @Expose
    @SerializedName("uuid")
    val uuid: String,

    @Expose
    @SerializedName("latitude")
    val latitude: Double,

    @Expose
    @SerializedName("longitude")
    val longitude: Double,

    @Expose
    @SerializedName("companyUuid")
    val companyUuid: String,

    @Expose
    @SerializedName("contentUrl")
    val contentUrl: String,

    @Expose
    @SerializedName("asset")
    val asset: String,

    @Expose
    @SerializedName("pinImageUrl")
    val pinImageUrlModel: ImageUrlModelDto?,

    @Expose
    @SerializedName("isPublic")
    val isPublic: Boolean,

    @Expose
    @SerializedName("callToAction")
    val callToAction: String,

    @Expose
    @SerializedName("ttl")
    val ttl: Long,

    @Expose
    @SerializedName("mapSection")
    val rawMapSection: String?
)
