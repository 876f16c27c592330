/*
 * Pairs a required state type string with an optional state code, both filled by Gson.
 */
package cl.lorviria.shared.data.dto.subscriptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserSubscriptionStateDto(
        @Expose @SerializedName("type")
        val type: String,

        @Expose @SerializedName("code")
        val code: String?
)
