/*
 * Hosts the subscription flows in one activity that stays empty until its view model posts a
 * navigation effect. On NavigateToBenefits it builds the nav host with the benefits fragment as
 * the start destination, and on CloseOnFatalError it finishes. The view model reads the arguments
 * once when it is created and records the navigation type. The activity's finish later checks that
 * type to also close the popup when the flow was launched as one.
 */
package cl.lorviria.subscriptions.core.host.presentation

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import app.ui.view.inflateBinding
import cl.lorviria.subscriptions.core.R
import app.databinding.ActivitySubscriptionHostBinding
import cl.lorviria.subscriptions.core.host.presentation.SubscriptionHostViewEffect.CloseOnFatalError
import cl.lorviria.subscriptions.core.host.presentation.SubscriptionHostViewEffect.NavigateToBenefits
import app.events.EventObserver
import popup.PopupNavigator
import app.subscription2.BenefitsLauncher
import app.subscriptions.host.SubscriptionHostViewModelFactoryCreator
import app.ui.util.NavControllerUtils

/**
 * Host activity responsible of displaying the subscription flows
 *
 * As a host, the activity doesn't display any view until it receives the corresponding
 * [SubscriptionHostViewEffect] indicating which feature is hosted:
 *
 * - [SubscriptionHostViewEffect.NavigateToBenefits] -> Navigate to benefits instance, where
 * feature arguments indicates which type of benefits should be displayed.
 * - [SubscriptionHostViewEffect.CloseOnFatalError] -> Close the activity.
 */
class SubscriptionHostActivity : AppCompatActivity() {

    /**
     * The factory is handed the intent extras as defaults for the view model it builds.
     */
    private val viewModel: SubscriptionHostViewModel by ViewModelLazy(
        viewModelClass = SubscriptionHostViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = {
            SubscriptionHostViewModelFactoryCreator.createViewModelFactory(
                context = this,
                owner = this,
                default = intent?.extras
            )
        },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    private lateinit var binding: ActivitySubscriptionHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    private fun setup() {
        binding = inflateBinding(ActivitySubscriptionHostBinding::inflate)

        observeNavigationViewEffect()
    }

    private fun observeNavigationViewEffect() {
        // Observation is bound to this activity's lifecycle, so an effect posted from the view
        // model's init is delivered once the activity is started.
        viewModel.navigationViewEffect.observe(this, EventObserver(::handleNavigationViewEffect))
    }

    private fun handleNavigationViewEffect(effect: SubscriptionHostViewEffect) {
        when (effect) {
            is NavigateToBenefits -> showNavHostFragment()
            is CloseOnFatalError -> finish()
        }
    }

    /**
     * The effect's fields are not read here; the benefits fragment receives the raw intent extras
     * as its arguments instead.
     */
    private fun showNavHostFragment(): NavHostFragment =
        NavControllerUtils.createNavHostWithStartDestination(
            activity = this,
            navHostFragmentId = R.id.nav_host_fragment,
            graphId = R.navigation.subscription_nav_graph,
            destinationFragmentId = R.id.benefits_fragment,
            args = intent.extras
        )

    override fun finish() {
        super.finish()
        // currentNavigationType stays null when the view model closed on a fatal error, so that
        // path finishes without closing a popup.
        viewModel.currentNavigationType?.let {
            closeIfRequired(this, it)
        }
    }

    private fun closeIfRequired(
        activity: Activity,
        navigationType: BenefitsLauncher.NavigationType
    ) {
        if (navigationType.isPopup) {
            PopupNavigator.close(activity)
        }
    }

    /**
     * Up navigation takes the same finish path, so a flow launched as a popup is closed on Up too.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
