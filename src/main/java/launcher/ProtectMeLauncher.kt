package launcher

import android.content.Context
import android.content.Intent
import cl.lorviria.bradetra.host.BradeTraHostActivity

/**
 * Opens the Protect Me host; the action names the screen it starts on.
 */
object ProtectMeLauncher {

    enum class ProtectMeHostStartTarget(val action: String) {
        OPEN_HOST("protect_me.host.action.open"),
        OPEN_ACTIVATE_PERMISSIONS("protect_me.activate_permissions.action.open"),
        OPEN_PERMISSIONS_GRANTED("protect_me.permissions_granted.action.open"),
        OPEN_PERMISSIONS_DENIED("protect_me.permissions_denied.action.open"),
        OPEN_UNLOCK_WITH_PREMIUM("protect_me.unlock_premium.action.open");

        companion object {
            /** A missing or unknown action opens the host screen. */
            fun fromAction(action: String?): ProtectMeHostStartTarget =
                entries.firstOrNull { it.action == action } ?: OPEN_HOST
        }
    }

    fun createIntent(context: Context, target: ProtectMeHostStartTarget): Intent =
        Intent(target.action).setClass(context, BradeTraHostActivity::class.java)
}
