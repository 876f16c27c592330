/*
 * Holds one user's profile as Gson maps it from snake_case JSON keys through SerializedName. Every
 * field carries Expose, so all of them are kept even when Gson takes only exposed fields.
 * Serializable lets the whole object be passed as a Java-serialized value.
 */
package cl.lorviria.shared.data.database.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The last three parameters have no defaults, so Kotlin callers must pass allowMessagesRequests
 * and both block flags. The two block flags are nullable, so null is a separate state from false.
 */
data class Profile(
    @Expose @SerializedName("user_uuid") val uuid: String = "",
    @Expose @SerializedName("first_name") var firstName: String = "",
    @Expose @SerializedName("last_name") var lastName: String = "",
    @Expose var username: String = "",
    @Expose var biography: String = "",
    @Expose @SerializedName("cover_url") var coverUrl: String? = "",
    @Expose @SerializedName("member_since") val memberSince: String = "",
    @Expose @SerializedName("is_public") var isPublic: Boolean = false,
    @Expose @SerializedName("is_blocked") val isBlocked: Boolean = false,
    @Expose @SerializedName("is_verified") val isVerified: Boolean = false,
    @Expose @SerializedName("allow_to_change_username") var allowToChangeUsername: Boolean = false,
    @Expose @SerializedName("created_at") val createdAt: String? = "",
    @Expose @SerializedName("updated_at") val updatedAt: String? = "",
    @Expose @SerializedName("allows_to_receive_direct_messages") var allowMessagesRequests: Boolean,
    @Expose @SerializedName("is_blocked_by_me") val isBlockedByMe: Boolean?,
    @Expose @SerializedName("has_this_user_blocked_me") val hasThisUserBlockedMe: Boolean?
) : Serializable
