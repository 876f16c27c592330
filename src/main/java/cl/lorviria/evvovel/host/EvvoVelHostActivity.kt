package cl.lorviria.evvovel.host

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import cl.lorviria.evvovel.R
import cl.lorviria.evvovel.databinding.ActivityEvvoVelHostBinding
import evvovel.map.EvvoVelMapNavigator.MapAction
import app.ui.util.popOrFinishActivity
import app.ui.view.inflateBinding

/**
 * Starting point for the EvvoVel module.
 *
 * This activity receives an intent action that defines which start destination
 * should be displayed.
 */
class EvvoVelHostActivity : AppCompatActivity() {

    // region UI setup

    private lateinit var binding: ActivityEvvoVelHostBinding

    /**
     * Alters the XML-defined navigation graph depending on the current intent action,
     * so the user is redirected to the corresponding flow.
     */
    private fun configureNavGraph() {
        // The cast throws if no NavHostFragment has this id.
        val hostFragment = supportFragmentManager.findFragmentById(R.id.safe_track_nav_host) as NavHostFragment
        val navController = hostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.safe_track_nav_graph)

        val action = MapAction.findByValue(intent.action)
        // This when has no else branch, so a new MapAction value will not compile until it gets a
        // start destination.
        navGraph.setStartDestination(when (action) {
            MapAction.OPEN_MAP -> R.id.safe_track_map
            MapAction.OPEN_PERMISSIONS_RATIONALE -> R.id.safe_track_permissions_rationale
            MapAction.OPEN_PERMISSIONS_DENIED -> R.id.safe_track_permissions_denied
        })
        // The start destination is set before assigning the graph, because assigning the graph is
        // what opens the first screen.
        navController.graph = navGraph
    }

    // endregion

    // region Object Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(ActivityEvvoVelHostBinding::inflate)
        // Runs after inflateBinding so the nav host fragment can be found by its id.
        configureNavGraph()
    }

    // endregion

    // region Navigation

    override fun onSupportNavigateUp(): Boolean {
        return this.popOrFinishActivity(R.id.safe_track_nav_host)
    }

    // endregion
}
