package app.brinono.navigation

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs

object SafeTagDetailsNavigator: ActionIntentBase() {

    fun start(context: Context, args: SafeTagDetailsNavigationArgs) {
        createIntent(context, args).also { context.startActivity(it) }
    }

    @JvmStatic
    fun createIntent(context: Context, args: SafeTagDetailsNavigationArgs): Intent {
        // Args travel under the extra key "brinono.safetag_details.args"; whoever reads them must
        // use that same key.
        return internalIntent(context, "brinono.safetag_details.action.open")
            .putExtra("brinono.safetag_details.args", args)
    }
}
