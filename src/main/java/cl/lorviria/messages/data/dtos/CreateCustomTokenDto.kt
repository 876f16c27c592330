/*
 * Gson shape of a custom-token response: a success flag plus the token string.
 */
package cl.lorviria.messages.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateCustomTokenDto(
    @SerializedName("success") @Expose val isSuccess: Boolean,
    @SerializedName("token") @Expose val token: String
)
