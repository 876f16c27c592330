package app.bradetra

import android.content.Context
import android.content.Intent
import launcher.ProtectMeLauncher
import launcher.ProtectMeLauncher.ProtectMeHostStartTarget

/**
 * The Protect Me screens that the protect-me link opens.
 */
object BradeTraIntentFactory {

    /** No active subscription: the unlock-with-premium screen. */
    fun subscriptionRequiredIntent(context: Context): Intent =
        ProtectMeLauncher.createIntent(context, ProtectMeHostStartTarget.OPEN_UNLOCK_WITH_PREMIUM)

    /** Premium, but the location permissions are missing: the activate-permissions screen. */
    fun featureDisabledIntent(context: Context): Intent =
        ProtectMeLauncher.createIntent(context, ProtectMeHostStartTarget.OPEN_ACTIVATE_PERMISSIONS)

    /** Premium with every permission: the host screen that turns Protect Me on. */
    fun premiumIntent(context: Context): Intent =
        ProtectMeLauncher.createIntent(context, ProtectMeHostStartTarget.OPEN_HOST)
}
