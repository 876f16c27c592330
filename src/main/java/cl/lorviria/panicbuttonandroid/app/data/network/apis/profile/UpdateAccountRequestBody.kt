/*
 * Gson body for a partial account update: every field is nullable and defaults to null, so a
 * caller can build it with any subset of values.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * whatsAppValidationCode is sent as "validation_code"; UserProfileAPI.updateAccount never fills in
 * secondaryEmail, so it stays at its default there.
 */
data class UpdateAccountRequestBody(
    @Expose
    val email: String? = null,
    @Expose
    @SerializedName(value = "first_name")
    val firstName: String? = null,
    @Expose
    @SerializedName(value = "last_name")
    val lastName: String? = null,
    @Expose
    @SerializedName(value = "secondary_email")
    val secondaryEmail: String? = null,
    @Expose
    @SerializedName(value = "home_address")
    val homeAddress: String? = null,
    @Expose
    @SerializedName(value = "phone_hash")
    val phoneHash: String? = null,
    @Expose
    val phone: String? = null,
    @Expose
    @SerializedName(value = "validation_code")
    val whatsAppValidationCode: String? = null
)
