package cl.lorviria.shared.infrastructure.providers.media.upload.notifications

import android.content.Context

internal object MediaNotificationBuilderFactory {
    /**
     * Creates an instance of [MediaForegroundNotificationBuilder].
     *
     * @param context The [Context] of the app.
     */
    fun create(context: Context): MediaNotificationBuilder {
        // Callers get only the interface, so the concrete builder can change freely.
        return MediaForegroundNotificationBuilder(context = context)
    }
}
