/*
 * Gson body naming one user by uuid under "user_uuid"; blockUser and unblockUser both send this
 * same shape.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ToggleBlockUserRequestBody(
    @Expose
    @SerializedName(value = "user_uuid")
    val userUuid: String
)
