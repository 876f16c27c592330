package brireno.model

/**
 * What the user asks of a partner app: link the account by e-mail (AppToConnect) or apply the
 * update an external link carries (ConnectionUpdateAction).
 */
sealed class ConnectionUpdate {
    abstract val appCode: String

    /**
     * How the user is known in this update: the partner account's name for a link update, the
     * e-mail typed for an account to connect.
     */
    val userEmail: String?
        get() = when (this) {
            is ConnectionUpdateAction -> externalUserName
            is AppToConnect -> lorviriaUserEmail
        }

    data class ConnectionUpdateAction(
        val externalUserId: String,
        val deviceId: String?,
        override val appCode: String,
        val externalUserName: String?,
        val kind: Kind,
    ) : ConnectionUpdate() {

        /**
         * The flow the external link was opened from; rawValue is the link's connectionType.
         */
        enum class Kind(val rawValue: String) {
            CREATE_REPORT("create_report"),
            MAIL("mail"),
            UNKNOWN("unknown");

            companion object
        }
    }

    data class AppToConnect(
        val lorviriaUserEmail: String,
        override val appCode: String,
        val externalUserName: String?,
    ) : ConnectionUpdate()
}
