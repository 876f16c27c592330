/*
 * Gson shape for one media file in a comment's filesMedia array. Every field is a nullable string,
 * so any key missing from the JSON comes back as null.
 */
package cl.lorviria.reportdetails.comments.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class ReportCommentMediaDto(
    @SerializedName(value = "id") @Expose val id: String?,
    @SerializedName(value = "name") @Expose val name: String?,
    @SerializedName(value = "source") @Expose val source: String?,
    @SerializedName(value = "type") @Expose val type: String?,
    @SerializedName(value = "status") @Expose val status: String?,
)
