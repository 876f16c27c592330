package cl.lorviria.shared.infrastructure.providers.media.upload.notifications

import android.app.Notification

/**
 * Implementations return a built notification without posting it.
 */
interface MediaNotificationBuilder {
    /**
     * Creates and configures a [Notification] object, and returns it.
     *
     * @param config The configuration object for the notification.
     */
    fun build(config: MediaForegroundNotificationConfig): Notification
}
