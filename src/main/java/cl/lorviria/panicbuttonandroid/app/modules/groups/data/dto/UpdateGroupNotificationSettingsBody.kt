/*
 * Request body for updating which group audiences get notified; Gson writes the three Boolean
 * flags under the camelCase keys notifyOwner, notifyAdmins and notifyMembers.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateGroupNotificationSettingsBody(
    @Expose
    @SerializedName("notifyOwner")
    val notifyOwner: Boolean,

    @Expose
    @SerializedName("notifyAdmins")
    val notifyAdmins: Boolean,

    @Expose
    @SerializedName("notifyMembers")
    val notifyMembers: Boolean,
)
