package app.pusher2

import cl.lorviria.shared.data.database.entities.Notification

/**
 * Told of each notification that arrived on the user's channel (after it is stored), or of the
 * error met while reading it.
 */
interface PusherNotificationListener {
    fun onPusherNotificationReceived(notification: Notification)
    fun onPusherNotificationReceivedError(error: Exception)
}
