/*
 * Describes a comment's author, with every field nullable so that absent keys parse as null.
 */
package cl.lorviria.reportdetails.comments.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key cover feeds avatarUrl, and verifiedAccount feeds isVerified.
 */
data class UserAuthorCommentDto(
    @Expose @SerializedName("id") val id: Int?,
    @Expose @SerializedName("uuid") val uuid: String?,
    @Expose @SerializedName("firstName") val firstName: String?,
    @Expose @SerializedName("cover") val avatarUrl: String?,
    @Expose @SerializedName("verifiedAccount") val isVerified: Boolean?,
)
