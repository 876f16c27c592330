/*
 * Holds the embed-code reply, a success flag and a nullable embedCode string read from same-named
 * JSON keys.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportEmbedCodeResponse(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("embedCode") val embedCode: String?,
)
