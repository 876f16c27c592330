/*
 * Named categories for integer notification type codes, such as PushNotification.type, with
 * fromRawValue mapping a code back to its constant.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.models

/**
 * rawValue is the numeric code; codes are not contiguous, with gaps such as 2 to 6, 8, 9, 12 and
 * 17, and OTHERS opens a separate range from 100.
 */
enum class NotificationType(val rawValue: Int) {

    DEFAULT(0),
    ALERT(1),
    WEB_VIEW(7),
    REPORT(10),
    GROUPS(11),
    COMMENT_LIKE(13),
    RATE(14),
    NEW_MESSAGE(15),
    NEWSFEED(16),
    REPORT_TYPE_SETTINGS(18),
    INVITE_FRIENDS(19),
    FRIEND_INVITATION(20),
    SUBSCRIPTION_BENEFITS(21),
    MY_ADDRESSES(22),
    SAFE_TRACK(23),
    SPAM_ALERT(24),
    GROUP_SETTINGS(25),
    CONNECT_APP(26),

    OTHERS(100),
    WHATSAPP_LOCAL_VERIFICATION(101),
    HOME(102);

    companion object {

        /**
         * Each constant has its own branch, so a new constant must be added here too or its code
         * maps to null; for example 7 returns WEB_VIEW, while a code with no constant, such as 12,
         * returns null and callers must handle that.
         */
        fun fromRawValue(rawValue: Int): NotificationType? {
            return when(rawValue) {
                DEFAULT.rawValue -> NotificationType.DEFAULT
                ALERT.rawValue -> NotificationType.ALERT
                WEB_VIEW.rawValue -> NotificationType.WEB_VIEW
                REPORT.rawValue -> NotificationType.REPORT
                GROUPS.rawValue -> NotificationType.GROUPS
                COMMENT_LIKE.rawValue -> NotificationType.COMMENT_LIKE
                RATE.rawValue -> NotificationType.RATE
                NEW_MESSAGE.rawValue -> NotificationType.NEW_MESSAGE
                NEWSFEED.rawValue -> NotificationType.NEWSFEED
                REPORT_TYPE_SETTINGS.rawValue -> NotificationType.REPORT_TYPE_SETTINGS
                INVITE_FRIENDS.rawValue -> NotificationType.INVITE_FRIENDS
                FRIEND_INVITATION.rawValue -> NotificationType.FRIEND_INVITATION
                SUBSCRIPTION_BENEFITS.rawValue -> NotificationType.SUBSCRIPTION_BENEFITS
                MY_ADDRESSES.rawValue -> NotificationType.MY_ADDRESSES
                SAFE_TRACK.rawValue -> NotificationType.SAFE_TRACK
                SPAM_ALERT.rawValue -> NotificationType.SPAM_ALERT
                GROUP_SETTINGS.rawValue -> NotificationType.GROUP_SETTINGS
                CONNECT_APP.rawValue -> NotificationType.CONNECT_APP

                OTHERS.rawValue -> NotificationType.OTHERS
                WHATSAPP_LOCAL_VERIFICATION.rawValue -> NotificationType.WHATSAPP_LOCAL_VERIFICATION
                HOME.rawValue -> NotificationType.HOME

                else -> null
            }
        }
    }
}
