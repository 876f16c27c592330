/*
 * Runs createDefaultChannelIfNeeded inside runCatching, so any exception it throws comes back as a
 * failed Result instead of propagating. Otherwise its Boolean is returned as a success.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl
import result.Result
import result.resultOf

class CreateDefaultNotificationChannel internal constructor(
    private val context: Context,
) {

    operator fun invoke(): Result<Boolean> = runCatching {
        PushNotificationHandlerImpl.createDefaultChannelIfNeeded(context)
    }.resultOf()

}
