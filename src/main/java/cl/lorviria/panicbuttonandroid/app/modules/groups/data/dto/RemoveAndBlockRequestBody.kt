/*
 * Kick request body that lists user ids under "userIds", with one isBlocked flag covering every
 * listed user.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoveAndBlockRequestBody(
    @Expose
    @SerializedName("userIds")
    val userIds: List<Int>,

    @Expose
    @SerializedName("isBlocked")
    val isBlocked: Boolean
)
