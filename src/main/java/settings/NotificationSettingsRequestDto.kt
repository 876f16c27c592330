package settings

import app.notifications.settings.UserSettingValueDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The body of a settings update: only the named settings that change.
 */
data class NotificationSettingsRequestDto(
    @Expose
    @SerializedName("settings")
    val settings: List<UserSettingValueDto>,
)
