/*
 * Gson model for the trend_report push flag, which may be null.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendReportDto(
    @Expose
    @SerializedName("push")
    val push: Boolean?,
)
