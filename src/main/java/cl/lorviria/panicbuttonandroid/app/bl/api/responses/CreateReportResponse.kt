/*
 * Gson-mapped result of creating a report. @SerializedName maps the snake_case JSON keys to these
 * properties, and shareUrl may be null.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateReportResponse(
    @Expose
    @SerializedName("success")
    val isSuccessful: Boolean,
    @Expose
    @SerializedName("report_id")
    val reportId: Long,
    @Expose
    @SerializedName("report_uuid")
    val reportUuid: String,
    @Expose
    @SerializedName("share_url")
    val shareUrl: String?,
    @Expose
    @SerializedName("companies_service")
    val isCompaniesService: Boolean
)
