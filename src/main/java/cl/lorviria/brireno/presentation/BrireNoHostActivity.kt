/*
 * Hosts a navigation graph whose start destination is chosen from the serializable
 * "brireno.connect_app.flow" intent extra. If that extra is missing, unreadable or of another
 * type, the activity finishes without setting a graph. The view model is declared lazily through a
 * factory built from this activity and the intent extras.
 */
package cl.lorviria.brireno.presentation

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FragmentContainerBinding as ActivityBrireNoHostBinding
import cl.lorviria.navigation.brireno.BrireNoNavigation
import app.brireno.ConnectAppFactory
import resources.IdResIds
import app.resources.icons.StringResIds
import timber.log.Timber
import app.ui.view.inflateBinding

internal class BrireNoHostActivity : AppCompatActivity() {

    private val viewModel: ConnectAppViewModel by viewModels {
        ConnectAppFactory.createViewModelFactory(
            this,
            this,
            intent?.extras
        )
    }

    private lateinit var binding: ActivityBrireNoHostBinding

    private fun setStartDestinationFromFlow() {
        val navHostFragment = supportFragmentManager.findFragmentById(IdResIds.navHostFragment) as NavHostFragment
        val navController = navHostFragment.navController
        // runCatching turns any exception while reading the extra into null, so a bad extra takes
        // the same finish path as a missing one.
        val flow: BrireNoNavigation.Flow? = runCatching {
            // From API 33 the typed overload is used; older versions use the deprecated call, and
            // the safe cast maps a value of another type to null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "brireno.connect_app.flow",
                    BrireNoNavigation.Flow::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(
                    "brireno.connect_app.flow"
                ) as? BrireNoNavigation.Flow
            }
        }.getOrNull()

        if (flow == null) {
            Timber.d("nav param 'flow' not found")
            finish()
            // The return keeps the graph from being set after finish().
            return
        }
        // The graph is inflated by hand so its start destination can be changed before it is
        // assigned to the controller.
        val graph = navController.navInflater.inflate(StringResIds.stringResId)
        // The when is an argument, so it must cover every Flow value; a new value without a branch
        // fails to compile.
        graph.setStartDestination(when (flow) {
            BrireNoNavigation.Flow.EXTERNAL_LINK -> IdResIds.externalLinkDestination
            BrireNoNavigation.Flow.MY_ACCOUNT -> IdResIds.myAccountDestination
        })
        navController.graph = graph
    }

    private fun setup() {
        // The binding is inflated before the start destination is resolved, because
        // findFragmentById looks for the nav host in the inflated layout.
        binding = inflateBinding(ActivityBrireNoHostBinding::inflate)
        setStartDestinationFromFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setup runs whether or not savedInstanceState is null, so the graph is assigned again
        // after recreation.
        setup()
    }

}
