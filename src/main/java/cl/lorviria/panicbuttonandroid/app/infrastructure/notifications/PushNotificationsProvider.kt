/*
 * Enum of the two push services, FCM and HMS, each exposing its lowercase string value.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

enum class PushNotificationsProvider {
    FCM {
        override val value: String
            get() {
                return "fcm"
            }
    },
    HMS {
        override val value: String
            get() {
                return "hms"
            }
    };

    abstract val value: String

    companion object {
        /**
         * Picks HMS when hms is true, otherwise FCM.
         */
        fun get(hms: Boolean) = if (hms) HMS else FCM
    }
}
