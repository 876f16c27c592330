/*
 * Opens the Protect Me screens: each public function picks one ProtectMeHostStartTarget and hands
 * it to launch, which builds the intent through ProtectMeLauncher and starts it from the given
 * context.
 */
package bradetra

import android.content.Context
import launcher.ProtectMeLauncher
import launcher.ProtectMeLauncher.ProtectMeHostStartTarget

/**
 * Opens the Protect Me screens from the home switch.
 */
object BradeTraNavigation {

    fun launchActivatePermissionsView(context: Context) =
        launch(context, ProtectMeHostStartTarget.OPEN_ACTIVATE_PERMISSIONS)

    fun launchAllSetView(context: Context) =
        launch(context, ProtectMeHostStartTarget.OPEN_PERMISSIONS_GRANTED)

    fun launchPermissionsDeniedView(context: Context) =
        launch(context, ProtectMeHostStartTarget.OPEN_PERMISSIONS_DENIED)

    fun launchUnlockWithPremiumView(context: Context) =
        launch(context, ProtectMeHostStartTarget.OPEN_UNLOCK_WITH_PREMIUM)

    /**
     * Uses the caller's context both to build the intent and to start it.
     */
    private fun launch(context: Context, target: ProtectMeHostStartTarget) =
        context.startActivity(ProtectMeLauncher.createIntent(context, target))
}
