/*
 * Profile update body. Every field is nullable and defaults to null, so callers name only the
 * fields they set, using Kotlin named arguments.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateProfileBody(
    @Expose @SerializedName("first_name") val firstName: String? = null,
    @Expose @SerializedName("last_name") val lastName: String? = null,
    @Expose val username: String? = null,
    @Expose val biography: String? = null,
    @Expose @SerializedName("cover_url") val coverUrl: String? = null,
    @Expose @SerializedName("is_public") val `public`: Boolean? = null,
    @Expose @SerializedName("is_blocked") val blocked: Boolean? = null,
    @Expose @SerializedName("allows_to_receive_direct_messages") val allowRequestMessages: Boolean? = null
)
