/*
 * Holds a user's profile, consent and push data, with helpers that check whether an address is
 * present and whether the id is positive.
 */
package analytics2

class UserProperties(
    val userId: Int,
    val name: String,
    val email: String,
    val phone: String,
    val address: String?,
    val optedIn: Boolean?,
    val permissionsStatus: Map<String, String>?,
    val pushNotificationsToken: String?,
    val promotionalPush: String?,
    val phoneVerified: String?
) {

    fun hasAddress(): Boolean = address != null

    /**
     * Zero and negative ids both return false.
     */
    fun hasPositiveUserId(): Boolean = userId > 0

    /**
     * optedIn is left out of this text, though every other field appears.
     */
    override fun toString() =
        "UserProperties[userId=$userId, name=$name, email=$email, phone=$phone, address=$address," +
                " permissionsStatus=$permissionsStatus, pushNotificationsToken=$pushNotificationsToken," +
                " promotionalPush=$promotionalPush, isPhoneVerified=$phoneVerified]"

    companion object UserPropertiesFormatter {
        /**
         * True maps to "enabled"; promotionalPushValue delegates here, so both share one wording.
         */
        fun formatPermission(permission: Boolean): String {
            return if (permission) "enabled" else "disable"
        }

        fun promotionalPushValue(enabled: Boolean): String = formatPermission(enabled)
    }
}
