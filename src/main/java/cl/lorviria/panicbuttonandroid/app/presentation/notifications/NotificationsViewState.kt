/*
 * Models the notifications screen's two states: a list of notifications, or the Empty state.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import cl.lorviria.shared.data.database.entities.Notification

sealed class NotificationsViewState {
    data class Success(val notifications: List<Notification>) : NotificationsViewState()

    object Empty : NotificationsViewState()
}
