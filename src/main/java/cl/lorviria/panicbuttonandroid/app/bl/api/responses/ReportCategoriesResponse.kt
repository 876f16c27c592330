/*
 * Carries the report category list, with the latest_version value mapped onto version; because the
 * class is Serializable, every ReportCategory in items must serialize too.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportCategoriesResponse(
        @Expose val success: Boolean = false,
        @Expose @SerializedName("latest_version") val version: Long,
        @Expose val items: ArrayList<ReportCategory>) : Serializable
