/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to a PushNotificationHandlerImpl
 * built from this service: incoming messages go straight to handle, and each new registration
 * token is passed on tagged with the GOOGLE provider. The parser and handler are created as field
 * initializers with the service itself as their context, so both exist before any callback runs.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.fcm

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationDataParser
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class FcmListenerService : FirebaseMessagingService() {

    private val pushNotificationDataParser = PushNotificationDataParser(this)
    private val pushNotificationHandler = PushNotificationHandlerImpl(this, pushNotificationDataParser)
    private fun updatePushNotificationsToken(token: String) {
        pushNotificationHandler.updatePushNotificationsToken(token, PROVIDER)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        pushNotificationHandler.handle(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Timber.d("FCM - New token received")
        updatePushNotificationsToken(newToken)
    }

    companion object {
        /**
         * Fixed provider tag sent with every token update from this service.
         */
        private val PROVIDER = NotificationProvider.GOOGLE
    }
}
