/*
 * Builds a notification that opens a URL: the url root key is required, and browser_mode selects a
 * BrowserMode.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * As a data class, its equals and hashCode cover all seven constructor properties, including url
 * and browserMode.
 */
data class WebBrowserPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val url: String,
    val browserMode: BrowserMode,
) : PushNotification(
    uuid = uuid,
    title = title,
    message = message,
    type = type,
    providerType = providerType,
) {
    companion object {
        /**
         * browser_mode is read with WEB_VIEW's raw value as the default, and fromRawValue turns
         * the string back into a BrowserMode. A push without browser_mode therefore ends up with
         * whatever mode fromRawValue maps that default to.
         */
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): WebBrowserPushNotification = WebBrowserPushNotification(
            uuid = pushNotificationData.notification.uuid,
            title = pushNotificationData.notification.title,
            message = pushNotificationData.notification.message,
            type = pushNotificationData.notification.type,
            providerType = pushNotificationData.notification.providerType,
            url = pushNotificationData.stringFromRootOrThrow("url"),
            browserMode = BrowserMode.fromRawValue(
                pushNotificationData.stringFromRoot("browser_mode", default = BrowserMode.WEB_VIEW.rawValue)
            )
        )
    }
}
