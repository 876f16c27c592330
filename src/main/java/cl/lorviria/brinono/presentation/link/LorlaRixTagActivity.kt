/*
 * Runs the tag-linking flow inside a nav host. On creation it inflates the layout, then reads the
 * LinkTagArgs from the launching intent's extras and checks them. It then opens the link graph
 * with the tag uuid and source as the first step's arguments. Missing extras, missing or mistyped
 * args, or a blank uuid throw, so the activity fails instead of starting a flow with no tag.
 */
package cl.lorviria.brinono.presentation.link

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.brinono.navigation.LinkTagNavigator.LinkTagArgs
import cl.lorviria.brinono.R
import brinono.ui.navigateInNavHost

internal class LorlaRixTagActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setup, because navigation targets the nav host container
        // inside this layout.
        setContentView(R.layout.activity_link_safetag)
        setup()
    }

    private fun setup() {
        openLinkTagStep(readLinkTagArgs())
    }

    private fun readLinkTagArgs(): LinkTagArgs {
        require(intent.extras != null) { "SFLinkTagArgs are required" }

        // The safe cast gives null for a value of another type, and the next check turns that into
        // the same failure as a missing value.
        val linkTagArgs = requireNotNull(intent.extras).get("brinono.link_tag.args") as? LinkTagArgs
        requireNotNull(linkTagArgs) { "SFLinkTagArgs are required" }

        // A blank uuid such as "  " passes the null checks but is still rejected here.
        if (linkTagArgs.safeTagUuid.isBlank()) {
            throw IllegalArgumentException("Invalid safe tag uuid: ${linkTagArgs.safeTagUuid}")
        }
        return linkTagArgs
    }

    // Starts the link flow in the nav host with the first step's arguments
    private fun openLinkTagStep(linkTagArgs: LinkTagArgs) {
        val uuid = linkTagArgs.safeTagUuid
        navigateInNavHost(
            this@LorlaRixTagActivity,
            R.id.nav_host_fragment_container,
            R.navigation.link_safe_tag_navigation,
            LorlaRixTagStepOneFragmentArgs(uuid, linkTagArgs.source).toBundle()
        )
    }
}
