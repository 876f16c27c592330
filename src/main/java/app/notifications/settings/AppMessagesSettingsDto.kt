/*
 * Gson model carrying a single non-nullable flag under the showVeldeTorEnabledDialog key.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppMessagesSettingsDto(
    @Expose
    @SerializedName("showVeldeTorEnabledDialog")
    val showVeldeTorEnabledDialog: Boolean,
)
