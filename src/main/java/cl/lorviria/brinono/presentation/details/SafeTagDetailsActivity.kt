/*
 * Hosts the safetag details flow. On creation it inflates its layout, reads the navigation args
 * from the intent extras, and starts the nav host at the details graph with those args bundled
 * through SafeTagDetailsFragmentArgs. The layout must be set before navigating so that the nav
 * host container exists.
 */
package cl.lorviria.brinono.presentation.details

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import resources.IdResources
import resources.LayoutIds
import resources.NavGraphIds
import brinono.ui.navigateInNavHost

class SafeTagDetailsActivity : AppCompatActivity() {

    @Suppress("DEPRECATION")
    private fun getSafeTagDetailsArgs(): SafeTagDetailsNavigationArgs {
        // An intent without extras fails at once with IllegalArgumentException.
        val intentExtras = intent.extras ?: throw IllegalArgumentException("Extras are required")
        // This is the same key that toActivityExtras writes; a missing or wrongly typed value also
        // throws.
        return intentExtras.get("brinono.safetag_details.args") as? SafeTagDetailsNavigationArgs
            ?: throw IllegalArgumentException("NavigationArgs are required")
    }

    private fun navigateWithArgs(args: SafeTagDetailsNavigationArgs) {
        navigateInNavHost(
            activity = this,
            containerId = IdResources.navHost,
            startDestinationId = NavGraphIds.safetagDetails,
            args = SafeTagDetailsFragmentArgs(args).toBundle()
        )
    }

    private fun setup() {
        getSafeTagDetailsArgs().let(::navigateWithArgs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.safetagDetails)
        setup()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
