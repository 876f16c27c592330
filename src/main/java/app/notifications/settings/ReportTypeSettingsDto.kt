/*
 * Gson model of one report type's settings: the type id plus notify and show_in_map flags, either
 * possibly null.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportTypeSettingsDto(
    @Expose
    @SerializedName("type")
    val typeId: Int,
    @Expose
    @SerializedName("notify")
    val notify: Boolean?,
    @Expose
    @SerializedName("show_in_map")
    val showInMap: Boolean?,
)
