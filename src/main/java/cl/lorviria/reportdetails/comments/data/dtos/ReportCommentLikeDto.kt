/*
 * Gson shape for the likes of a comment: a non-null favorited flag and a like count that may be
 * absent.
 */
package cl.lorviria.reportdetails.comments.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class ReportCommentLikeDto(
    @SerializedName(value = "favorited") @Expose val isFavorite: Boolean,
    @SerializedName(value = "count") @Expose val count: Long?
)
