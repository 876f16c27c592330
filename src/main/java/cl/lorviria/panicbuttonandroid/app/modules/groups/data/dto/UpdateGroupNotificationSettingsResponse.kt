/*
 * Gson model of the reply to a notification-settings update; the JSON key success fills isSuccess.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateGroupNotificationSettingsResponse(
    @Expose
    @SerializedName("success")
    val isSuccess: Boolean,
)
