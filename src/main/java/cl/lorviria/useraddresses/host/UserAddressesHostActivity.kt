/*
 * Activity that hosts the user-address navigation graph. On a fresh creation it maps the launch
 * intent's action to a host action, and for Add it jumps straight to the add-address destination.
 * Up navigation is handed to the same nav host fragment.
 */
package cl.lorviria.useraddresses.host

import hostnavigation.HostIntentActions
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.view.inflateBinding
import app.databinding.ActivityUserAddressesHostBinding
import navigation.NavigationIds
import app.ui.util.findNavControllerOrNull
import utils.navigateUp

class UserAddressesHostActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserAddressesHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(ActivityUserAddressesHostBinding::inflate)

        // The intent is read only on a fresh onCreate, not when state was restored.
        if (savedInstanceState == null) {
            navigateForIntentAction()
        }
    }

    // Opens the screen requested by the intent's action, if any
    private fun navigateForIntentAction() {
        when(HostIntentActions.HostIntentAction.fromAction(intent.action)) {
            // If no nav controller is found for the host fragment, the safe call skips navigation
            // without error.
            HostIntentActions.HostIntentAction.Add -> findNavControllerOrNull(
                NavigationIds.navHostFragment
            ) ?.navigate(
                NavigationIds.actionAddAddress
            )
            else -> { /** no-op */
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navigateUp(NavigationIds.navHostFragment)
    }
}
