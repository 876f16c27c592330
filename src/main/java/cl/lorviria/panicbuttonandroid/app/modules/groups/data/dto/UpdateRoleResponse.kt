/*
 * Gson model of the server's reply to a role update, holding only its success flag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateRoleResponse(
    @Expose
    @SerializedName("success")
    val success: Boolean,
)
