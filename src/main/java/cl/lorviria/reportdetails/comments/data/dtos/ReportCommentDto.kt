/*
 * Gson shapes for the entries of a report's comment list. Each entry is a comment, a Lorviria ad
 * or an AdMob entry. Each one carries rawType under the JSON key KEY_RAW_TYPE, and
 * ReportCommentType.formRawValue turns that string into a kind. Because the interface is sealed, a
 * `when` over the variants can be exhaustive.
 */
package cl.lorviria.reportdetails.comments.data.dtos

import cl.lorviria.adscore.base.data.dtos.LorviriaAdDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal sealed interface ReportCommentDto {

    /**
     * This is the raw type string as sent by the server, so it may be null or an unknown value.
     */
    val rawType: String?

    data class CommentItemDto(
        @SerializedName(value = KEY_RAW_TYPE) @Expose override val rawType: String?,
        @SerializedName(value = "content") @Expose val content: CommentDto,
    ) : ReportCommentDto {

        // The fields hidden, denounced and deleted are the only non-nullable ones here, so every
        // other field, the nested likes and user included, must be null-checked. The JSON key
        // filesMedia fills contentMediaDtos.
        data class CommentDto(
            @SerializedName(value = "id") @Expose val id: Int?,
            @SerializedName(value = "reportId") @Expose val reportId: Int?,
            @SerializedName(value = "reportUuid") @Expose val reportUuid: String?,
            @SerializedName(value = "userId") @Expose val userId: Int?,
            @SerializedName(value = "createdAt") @Expose val createdAt: String?,
            @SerializedName(value = "updatedAt") @Expose val updatedAt: String?,
            @SerializedName(value = "edited") @Expose val isEdited: Boolean?,
            @SerializedName(value = "body") @Expose val body: String?,
            @SerializedName(value = "filesMedia") @Expose val contentMediaDtos: List<ReportCommentMediaDto>?,
            @SerializedName(value = "hidden") @Expose val isHidden: Boolean,
            @SerializedName(value = "denounced") @Expose val isDenounced: Boolean,
            @SerializedName(value = "deleted") @Expose val isDeleted: Boolean,
            @SerializedName(value = "deletedAt") @Expose val deletedAt: String?,
            @SerializedName(value = "likes") @Expose val like: ReportCommentLikeDto?,
            @SerializedName(value = "user") @Expose val user: UserAuthorCommentDto?,
        )
    }

    /**
     * The content field holds the ad payload in LorviriaAdDto, a type from the shared ads module.
     */
    data class LorviriaAdItemDto(
        @SerializedName(value = KEY_RAW_TYPE) @Expose override val rawType: String?,
        @SerializedName(value = "content") @Expose val content: LorviriaAdDto
    ) : ReportCommentDto

    /**
     * This variant carries only its type and has no content field.
     */
    data class AdMobItemDto(
        @SerializedName(value = KEY_RAW_TYPE) @Expose override val rawType: String?
    ) : ReportCommentDto

    companion object {
        const val KEY_RAW_TYPE = "type"
    }
}
