/*
 * Accept-invitation reply; Gson maps the JSON success flag to nullable isSuccessful, null when
 * absent.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InviteFriendsResponse(
    @Expose
    @SerializedName("success")
    val isSuccessful: Boolean?
)
