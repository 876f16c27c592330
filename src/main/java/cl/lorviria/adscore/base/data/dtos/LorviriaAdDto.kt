/*
 * Gson model for an ad. @SerializedName maps each JSON key to a property, and @Expose marks the
 * field for a Gson instance built to handle only exposed fields. Every property is nullable, so an
 * absent key is left as null instead of failing. The ad nests a business marker that holds its
 * business, plus a call to action.
 */
package cl.lorviria.adscore.base.data.dtos

import cl.lorviria.shared.data.models.common.ImageUrlModelDto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LorviriaAdDto(
    @SerializedName("uuid")
    @Expose
    val uuid: String?,
    @SerializedName("title")
    @Expose
    val title: String?,
    @SerializedName("body")
    @Expose
    val body: String?,
    @SerializedName("featuredImageUrl")
    @Expose
    val featuredImageUrl: String?,
    @SerializedName("avatarImageUrl")
    @Expose
    val avatarImageUrlModel: ImageUrlModelDto?,
    @SerializedName("businessMarker")
    @Expose
    val businessMarkerDto: BusinessMarkerDto?,
    @SerializedName("callToAction")
    @Expose
    val callToActionDto: CallToActionDto?,
) {
    /**
     * Read from the "businessMarker" object; its "business" key is a further nested object.
     */
    data class BusinessMarkerDto(
        @SerializedName("uuid")
        @Expose
        val uuid: String?,
        @SerializedName("address")
        @Expose
        val address: String?,
        @SerializedName("business")
        @Expose
        val businessDto: BusinessDto?,

        ) {
        data class BusinessDto(
            @SerializedName("uuid")
            @Expose
            val uuid: String?,
            @SerializedName("name")
            @Expose
            val name: String?
        )
    }

    /**
     * Text, type and action stay raw strings; nothing here checks their values.
     */
    data class CallToActionDto(
        @SerializedName("text")
        @Expose
        val text: String?,
        @SerializedName("type")
        @Expose
        val type: String?,
        @SerializedName("action")
        @Expose
        val action: String?,
    )
}
