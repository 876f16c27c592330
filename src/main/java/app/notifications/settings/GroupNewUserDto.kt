/*
 * Gson model for the groups_new_user push flag, which may be null.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupNewUserDto(
    @Expose
    @SerializedName("push")
    val push: Boolean?,
)
