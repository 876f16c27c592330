/*
 * Holds one subscription as Gson reads it from JSON. Both dates also accept snake_case keys
 * through alternate names, and every field except code may be null.
 */
package cl.lorviria.shared.data.dto.subscriptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserSubscriptionDto(
        @Expose @SerializedName("code")
        val code: String,

        @Expose @SerializedName("description")
        val description: String?,

        @Expose @SerializedName(value = "createdAt", alternate = ["created_at"])
        val createdAt: String?,

        @Expose @SerializedName(value = "expiresAt", alternate = ["expires_at"])
        val expiresAt: String?,

        @Expose @SerializedName("state")
        val state: UserSubscriptionStateDto?
)
