/*
 * Builds a push notification model that adds an optional url to the shared fields. Uuid, title,
 * message, type and provider type are copied from the payload's notification part, and url is read
 * from the payload root.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

data class DefaultPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,

    val url: String? = "",
) : PushNotification (
    uuid = uuid,
    message = message,
    type = type,
    title = title,
    providerType = providerType
) {

    companion object {
        @Throws(IOException::class)
        fun create (data: PushNotificationData): DefaultPushNotification {
            return DefaultPushNotification (
                uuid = data.notification.uuid,
                title = data.notification.title,
                message = data.notification.message,
                type = data.notification.type,
                providerType = data.notification.providerType,
                url = data.stringOptFromRoot("url")
            )
        }
    }

    /**
     * Returns false for both null and "" (the constructor default), so an object built without a
     * url reports none. A blank string such as " " still counts as a url.
     */
    fun hasUrl (): Boolean {
        return !url.isNullOrEmpty()
    }
}
