/*
 * Builds a rating push notification tied to a report. create copies uuid, title, message, type and
 * provider from the parsed notification, then adds the report uuid, an optional user id and an
 * optional url from the payload. Because this is a data class, equality and copy cover all eight
 * constructor properties.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.userIdOpt
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

data class RatePushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val reportUuid: String,
    val userId: Int?,
    val url: String?,
) : PushNotification(uuid, title, message, type, providerType) {
    companion object {
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): RatePushNotification {
            // reportUuid is the only field read through an OrThrow helper and the only non-null
            // extra; userId and url are nullable.
            return pushNotificationData.run {
                RatePushNotification(
                    uuid = notification.uuid,
                    title = notification.title,
                    message = notification.message,
                    type = notification.type,
                    providerType = notification.providerType,
                    reportUuid = stringFromRootOrThrow("report_uuid", true),
                    userId = userIdOpt(),
                    url = stringOptFromRoot("url"),
                )
            }
        }
    }
}
