/*
 * Wraps the report-types list reply: a success flag and a nullable payload taken from the JSON
 * "result" key.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportTypesResponse(
    @Expose @SerializedName("success") val isSuccess: Boolean,
    @Expose @SerializedName("result") val payload: ReportTypesPayload?
)
