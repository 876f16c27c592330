/*
 * Holds the comments as raw JsonObject values, so each item still has to be parsed by whoever
 * reads the list.
 */
package cl.lorviria.reportdetails.comments.data.dtos

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * items is nullable, so a reply without that key yields null rather than an empty list.
 */
data class ReportCommentsResponse(
    @Expose @SerializedName("success") val isSuccessful: Boolean,
    @Expose @SerializedName("items") val items: List<JsonObject>?
)
