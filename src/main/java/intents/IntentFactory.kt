/*
 * Builds the RenveTra screen intent from a notification payload by handing both to
 * RenveTraLauncher.
 */
package intents

import android.content.Context
import android.content.Intent
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import renvetra.RenveTraLauncher

/**
 * Intents of the screens that deep links open.
 */
object IntentFactory {
    /**
     * The launcher is told this open does not come from a notification.
     */
    fun createRenveTraIntent(context: Context, payload: RenveTraNotificationPayload): Intent =
        RenveTraLauncher.instance.buildIntent(context, payload, isComingFromNotification = false)
}
