/*
 * Builds the intent for the account settings screen and starts the screens reached from it. Most
 * launchers use startActivityForResult, so the caller's requestCode is how each result is matched
 * when it comes back. The pick-address screen is started without waiting for a result.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall.RegisterPhoneByCallActivity
import cl.lorviria.panicbuttonandroid.app.presentation.address.PickAddressActivity
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppValidationStatusActivity

object AccountSettingsNavigation {

    /**
     * Intent extra key under which launchRutFormScreen passes the current rut, which may be null.
     */
    const val EDIT_RUT_VALUE_ARG = "edit_rut.rut.args"

    const val EDIT_RUT_RESULT = "edit_rut.result"

    /**
     * Keys written by accountSettingsIntent, where rawValue is the actual extra name placed on the
     * intent.
     */
    enum class Extras(val rawValue: String) {
        SHOULD_VERIFY_PHONE("should_verify_phone"),
        IS_FROM_DEEP_LINK("is_from_deep_link"),
        SOURCE("source"),
    }

    private fun hostIntent(context: Context) =  Intent(context, AccountSettingsActivity::class.java)

    /**
     * Each putExtra returns the same Intent, so the chain yields the configured intent. A null
     * source is still stored under its key.
     */
    fun accountSettingsIntent(
        context: Context,
        shouldVerifyPhone: Boolean,
        isFromDeepLink: Boolean,
        source: String?,
    ) = hostIntent(context)
        .putExtra(Extras.IS_FROM_DEEP_LINK.rawValue, isFromDeepLink)
        .putExtra(Extras.SHOULD_VERIFY_PHONE.rawValue, shouldVerifyPhone)
        .putExtra(Extras.SOURCE.rawValue, source)

    fun launchRegisterPhoneByCallScreen(
        activity: Activity,
        requestCode: Int
    ) {
        activity.startActivityForResult(
            Intent(
                activity,
                RegisterPhoneByCallActivity::class.java
            ),
            requestCode
        )
    }

    fun launchRutFormScreen(
        activity: Activity,
        requestCode: Int,
        rut: String?
    ) {
        val intent = Intent(activity, EditAccountRutActivity::class.java)
        intent.putExtra(EDIT_RUT_VALUE_ARG, rut)
        activity.startActivityForResult(intent, requestCode)
    }

    fun launchPickAddressScreen(
        activity: Activity
    ) {
        val intent = Intent(activity, PickAddressActivity::class.java)
        activity.startActivity(intent)
    }

    fun launchWhatsAppValidationStatusScreen(
        activity: Activity,
        requestCode: Int,
        verificationCode: String,
        link: String
    ) {
        // These extras use literal keys instead of constants from this object, so the receiving
        // screen has to read exactly these names.
        val intent = Intent(activity, WhatsAppValidationStatusActivity::class.java).apply {
            putExtra("process_type", "verification")
            putExtra("code", verificationCode)
            putExtra("link", link)
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
