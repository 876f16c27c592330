/*
 * Gson-mapped validation status reply; phone is read from the JSON key phone_number, and every
 * field but success may be null.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WhatsAppValidationStatusResponse(
    @Expose
    @SerializedName("success")
    val success: Boolean,

    @Expose
    @SerializedName("code")
    val code: String?,

    @Expose
    @SerializedName("phone_number")
    val phone: String?,

    @Expose
    @SerializedName("status")
    val status: String?
)
