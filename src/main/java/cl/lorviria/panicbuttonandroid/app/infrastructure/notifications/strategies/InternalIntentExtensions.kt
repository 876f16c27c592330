package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.content.Intent

/**
 * Marks the intent as opened from the notification with the given uuid.
 */
fun Intent.addFromNotificationExtras(uuid: String?): Intent {
    // A null uuid is still stored, as an extra with a null value.
    this.apply {
        putExtra("notification_uuid", uuid)
        putExtra("fromNotification", true)
    }
    return this
}
