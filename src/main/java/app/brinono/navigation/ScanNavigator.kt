/*
 * Builds the intent for the scan screen with its SFScanArgs attached, and start launches it from
 * the given context.
 */
package app.brinono.navigation

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import java.io.Serializable

object ScanNavigator: ActionIntentBase() {

    fun start(context: Context, args: SFScanArgs) {
        createIntent(context, args).also { context.startActivity(it) }
    }

    @JvmStatic
    fun createIntent(context: Context, args: SFScanArgs): Intent {
        return internalIntent(context, "brinono.scan.action.open")
            .putExtra("brinono.scan.args", args)
    }

    /**
     * Must stay Serializable because these args travel as an Intent extra under
     * "brinono.scan.args".
     */
    data class SFScanArgs(
        val source: String
    ): Serializable

}
