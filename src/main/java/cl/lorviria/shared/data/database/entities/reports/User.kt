/*
 * Models a user as Gson reads and writes it, with identity, display fields and block, messaging
 * and verification flags. Every property carries @Expose, so it is kept even by a Gson set to
 * handle only exposed fields.
 */
package cl.lorviria.shared.data.database.entities.reports

import java.io.Serializable

class User : Serializable {

    @com.google.gson.annotations.Expose
    var id: Int = 0

    @com.google.gson.annotations.Expose
    var uuid: String = ""

    @com.google.gson.annotations.Expose
    var first_name: String = ""

    @com.google.gson.annotations.Expose
    var cover: String = ""

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "allows_to_receive_direct_messages")
    var allowsReceiveDirectMessages: Boolean = ALLOWS_RECEIVE_DM_DEFAULT_VALUE

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "is_blocked")
    var isBlockedByLorviria: Boolean = IS_BLOCKED_BY_LORVIRIA_DEFAULT_VALUE

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "has_this_user_blocked_me")
    var hasThisUserBlockedMe: Boolean = HAS_THIS_USER_BLOCKED_ME_DEFAULT_VALUE

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "is_blocked_by_me")
    var isBlockedByMe: Boolean = IS_BLOCKED_BY_ME_DEFAULT_VALUE

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "is_verified")
    var isVerified: Boolean = IS_VERIFIED_DEFAULT_VALUE

    /**
     * All five defaults are false, so a missing flag reads as not blocked, not verified and not
     * open to direct messages.
     */
    companion object {
        const val IS_BLOCKED_BY_LORVIRIA_DEFAULT_VALUE = false

        const val HAS_THIS_USER_BLOCKED_ME_DEFAULT_VALUE = false

        const val ALLOWS_RECEIVE_DM_DEFAULT_VALUE = false

        const val IS_VERIFIED_DEFAULT_VALUE = false

        const val IS_BLOCKED_BY_ME_DEFAULT_VALUE = false
    }
}
