/*
 * Callback that receives either a list of notification entities or a load error.
 */
package app.notifications2

import cl.lorviria.shared.data.database.entities.Notification

interface NotificationsListener {

    fun notificationsReceived(notifications: List<Notification>)

    fun onNotificationsError(error: Throwable)
}
