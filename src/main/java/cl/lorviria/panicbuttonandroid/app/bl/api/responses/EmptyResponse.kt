/*
 * Response that carries only the JSON success flag, mapped to isSuccessful.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmptyResponse(
    @Expose
    @SerializedName("success")
    val isSuccessful: Boolean
)
