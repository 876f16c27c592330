package renvetra

import android.content.Context
import android.content.Intent
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import cl.lorviria.renvetra.presentation.RenveTraActivity
import navargs.NavArgs

/**
 * Opens a contact's emergency alert full screen with its payload.
 */
class RenveTraLauncher private constructor() {

    /**
     * From a notification the screen starts in its own task, on top of whatever was showing.
     */
    fun buildIntent(
        context: Context,
        renveTraData: RenveTraNotificationPayload,
        isComingFromNotification: Boolean
    ): Intent = Intent(context, RenveTraActivity::class.java)
        .putExtra(NavArgs.Key.NOTIFICATION_DATA.value, renveTraData)
        .apply {
            if (isComingFromNotification) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

    companion object {
        val instance: RenveTraLauncher by lazy { RenveTraLauncher() }
    }
}
