/*
 * Success flag plus the has_confirmed JSON field, read as hasConfirmed.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.SerializedName

data class InfectedUserResponse(
    val success: Boolean,
    @SerializedName("has_confirmed")
    val hasConfirmed: Boolean
)
