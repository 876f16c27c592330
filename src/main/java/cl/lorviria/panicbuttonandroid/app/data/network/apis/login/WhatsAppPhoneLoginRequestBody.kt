/*
 * Body for the WhatsApp login; its annotations rename phone and code to phone_number and
 * validation_code in the JSON.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WhatsAppPhoneLoginRequestBody(
    @Expose
    @SerializedName("phone_number")
    val phone: String,
    @Expose
    @SerializedName("validation_code")
    val code: String
)
