/*
 * Gson model of the server's reply to a remove-and-block request, carrying only its success flag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoveAndBlockResponse(
    @Expose
    @SerializedName("success")
    val success: Boolean,
)
