/*
 * Response body for a username check, with the JSON key is_valid read into isValid.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.SerializedName

data class ValidateUsernameResponse(
    val success: Boolean,
    @SerializedName("is_valid") val isValid: Boolean
)
