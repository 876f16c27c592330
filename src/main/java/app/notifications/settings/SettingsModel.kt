package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's settings: per report type, the notification sections and the app messages (which
 * may be missing).
 */
data class SettingsModel(
    @Expose
    @SerializedName("report_types")
    val reportTypes: List<ReportTypeSettingsDto>,
    @Expose
    @SerializedName("notifications")
    val notifications: NotificationsSettingsDto,
    @Expose
    @SerializedName("appMessages")
    val appMessages: AppMessagesSettingsDto?,
)
