package verification

import android.content.Context
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsNavigation

/**
 * Builds the screen a phone-verification link opens: the user's account, asked to verify the
 * phone, marked as coming from a deep link.
 */
object PhoneVerificationHelper {

    fun buildAction(context: Context): Intent =
        AccountSettingsNavigation.accountSettingsIntent(
            context = context,
            shouldVerifyPhone = true,
            isFromDeepLink = true,
            source = null,
        )
}
