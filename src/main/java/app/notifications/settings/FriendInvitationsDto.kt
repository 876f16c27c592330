/*
 * Gson model for the friend_accepts_invitation push flag, which may be null.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FriendInvitationsDto(
    @Expose
    @SerializedName("push")
    val push: Boolean?,
)
