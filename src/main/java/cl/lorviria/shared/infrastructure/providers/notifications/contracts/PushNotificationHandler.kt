/*
 * Contract for push handling: turns Bundle data into an optional NotificationNavigationModel,
 * removes notifications by id and optional tag, handles a PushNotification, a Firebase
 * RemoteMessage or a provider-tagged data map, and updates a provider's token.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.contracts

import android.os.Bundle
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import com.google.firebase.messaging.RemoteMessage

interface PushNotificationHandler {
    fun hasNotificationData(bundle: Bundle?): Boolean
    fun tryBuildNavigationModelWithBundle(bundle: Bundle?): NotificationNavigationModel?
    fun removeNotification(notificationId: Int, tag: String? = null)
    fun removeNotifications(notificationIds: Array<Int>, tag: String? = null)

    fun handle(notification: PushNotification)
    fun handle(message: RemoteMessage)
    fun handle(data: Map<String, String?>?, notificationProvider: NotificationProvider)

    fun updatePushNotificationsToken(token: String, provider: NotificationProvider)
}
