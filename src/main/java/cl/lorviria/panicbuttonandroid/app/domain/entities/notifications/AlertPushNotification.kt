/*
 * Builds an alert push notification from a PushNotificationData payload. The shared fields are
 * copied from its notification, and the alert values are read from root keys. The coordinates are
 * optional: a missing one is recorded as a non-fatal error and replaced by 0.0, which
 * isInvalidLocation later reports. Sender id, report id and user full name are required, so create
 * can fail with IOException. Phone, share URL and source may be null.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.addNonFatalError
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.doubleOptFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

data class AlertPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    override val nonFatalErrors: MutableList<String> = arrayListOf(),
    val latitude: Double,
    val longitude: Double,
    val phone: String?,
    val senderUserId: Int,
    val reportId: Int,
    val reportShareUrl: String?,
    val userFullName: String,
    val source: String?,
) : PushNotification(uuid, title, message, type, providerType) {

    companion object {
        /**
         * Sentinel for an absent coordinate, and the value isInvalidLocation compares against.
         */
        private const val INVALID_LOCATION_VALUE = 0.0

        private const val TAG  = "AlertPushNotification"

        @Throws(IOException::class)
        fun create(data: PushNotificationData): AlertPushNotification {
            val uuid = data.notification.uuid
            val title = data.notification.title
            val message = data.notification.message
            val type = data.notification.type
            val providerType = data.notification.providerType
            // A missing lat does not stop creation: the key name is recorded under TAG and
            // latitude becomes 0.0.
            val latitude = data.doubleOptFromRoot("lat") ?: run {
                data.addNonFatalError(TAG, "lat")
                INVALID_LOCATION_VALUE
            }
            val longitude = data.doubleOptFromRoot("lng") ?: run {
                data.addNonFatalError(TAG, "lng")
                INVALID_LOCATION_VALUE
            }
            val phone = data.stringFromRoot("ph1")
            // Root keys idu and ide map to senderUserId and reportId; if either is missing, create
            // fails.
            val senderUserId = data.intFromRootOrThrow("idu")
            val reportId = data.intFromRootOrThrow("ide")
            val reportShareUrl = data.stringFromRoot("reportShareUrl")
            val userFullName = data.stringFromRootOrThrow("userFullName")
            val source = data.stringOptFromRoot("source")
            val nonFatalErrors = data.notification.nonFatalErrors
            return AlertPushNotification(
                uuid, title, message, type, providerType, nonFatalErrors, latitude,
                longitude, phone, senderUserId, reportId, reportShareUrl, userFullName, source
            )
        }
    }

    /**
     * True when either coordinate is exactly 0.0. For example, lat -33.45 with lng 0.0 gives true,
     * and a payload that really sends 0.0 is treated like a missing one.
     */
    val isInvalidLocation: Boolean
        get() = latitude == INVALID_LOCATION_VALUE ||
                longitude == INVALID_LOCATION_VALUE
}
