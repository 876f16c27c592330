/*
 * Receives Huawei Push Kit callbacks and routes them to a PushNotificationHandlerImpl built from
 * this service, tagging both incoming messages and new tokens with the HUAWEI provider. Unlike the
 * Firebase listener, the message parameter is nullable; its data map is read with a safe call, so
 * a null message reaches handle as a null map rather than throwing here.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationDataParser
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationProvider
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import timber.log.Timber

class HmsMessageListenerService : HmsMessageService() {

    private val pushNotificationDataParser = PushNotificationDataParser(this)
    private val pushNotificationHandler = PushNotificationHandlerImpl(this, pushNotificationDataParser)

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        // Logs the raw data payload, or null when no message object arrived.
        Timber.d("On message received => " + message?.data)
        pushNotificationHandler.handle(message?.dataOfMap, NotificationProvider.HUAWEI)
    }

    private fun updatePushNotificationsToken(token: String) {
        pushNotificationHandler.updatePushNotificationsToken(token, NotificationProvider.HUAWEI)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Timber.d("HMS - New token received")
        updatePushNotificationsToken(newToken)
    }
}
