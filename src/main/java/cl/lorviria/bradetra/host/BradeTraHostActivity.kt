/*
 * Hosts a navigation graph in one fragment container and picks the graph's start screen from the
 * action of the launching intent. onCreate inflates the layout first and then builds the graph,
 * and pressing Up closes the activity.
 */
package cl.lorviria.bradetra.host

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FragmentContainerBinding as ActivityBradeTraHostBinding
import launcher.ProtectMeLauncher.ProtectMeHostStartTarget
import res.SafeTagDetailsAction
import res.ViewIds
import app.ui.view.inflateBinding

class BradeTraHostActivity : AppCompatActivity() {

  private lateinit var binding: ActivityBradeTraHostBinding

  /**
   * The start destination is set on a freshly inflated graph before the graph is assigned, because
   * assigning the graph is what opens its start screen.
   */
  private fun navigateToStartDestination() {
    val fragment = supportFragmentManager.findFragmentById(ViewIds.fragmentContainerId) as NavHostFragment
    val navController = fragment.navController
    val graph = navController.navInflater.inflate(SafeTagDetailsAction.graph)
    // The when is used as an expression with no else branch, so it covers every target value, and
    // each value maps to exactly one destination id.
    val startId = when(ProtectMeHostStartTarget.fromAction(intent.action)) {
      ProtectMeHostStartTarget.OPEN_HOST -> {
        ViewIds.bradeTraHostDest
      }
      ProtectMeHostStartTarget.OPEN_ACTIVATE_PERMISSIONS -> {
        ViewIds.bradeTraActivatePermissions
      }
      ProtectMeHostStartTarget.OPEN_PERMISSIONS_GRANTED -> {
        ViewIds.bradeTraPermissionsGranted
      }
      ProtectMeHostStartTarget.OPEN_PERMISSIONS_DENIED -> {
        ViewIds.bradeTraPermissionsDenied
      }
      ProtectMeHostStartTarget.OPEN_UNLOCK_WITH_PREMIUM -> {
        ViewIds.bradeTraUnlockWithPremium
      }
    }
    graph.setStartDestination(startId)
    navController.graph = graph
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout holding the NavHostFragment has to be inflated before navigateToStartDestination
    // looks that fragment up by id.
    binding = inflateBinding(ActivityBradeTraHostBinding::inflate)
    navigateToStartDestination()
  }

  /**
   * Up closes the whole activity instead of stepping back through the graph's back stack.
   */
  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }
}
