package cl.lorviria.evvovel.presentation.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.R
import app.events.EventObserver
import app.permission.FragmentPermissionHelper
import app.permission.PermissionResult
import databinding.SafeTrackPermissionsRationaleBinding
import app.ui.util.findNavControllerOrNull
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar
import com.google.android.material.snackbar.Snackbar
import evvovel.modules.EvvoVelViewModelModule

/**
 * A dedicated asking permissions [androidx.fragment.app.Fragment] for EvvoVel.
 *
 * Observes [viewModel] emissions.
 *
 * This exists to abstract the triple cases handling of [FragmentPermissionHelper] :
 * - required subset of permissions granted ([PermissionResult.areAllPermissionsGranted] is true)
 * - required subset of permissions must be asked ([PermissionResult.areAllPermissionsGranted] is false)
 * - required subset of permissions denied ("never asking again") for system permissions popup
 */
internal class EvvoVelPermissionsRationaleFragment : Fragment() {
    private var binding: SafeTrackPermissionsRationaleBinding? = null
    /**
     * Throws when used outside the onCreateView to onDestroyView span, where binding is null.
     */
    private val requiredBinding get() = requireNotNull(binding)
    /**
     * Built as a property initializer, so it exists before any Pending effect asks it to launch.
     */
    private val viewBinding = with(FragmentPermissionHelper) { requestFragmentPermissions(::dispatchPermissionsResponse) }
    private val viewModel: EvvoVelPermissionsRationaleViewModel by viewModels {
        EvvoVelViewModelModule.createEmptyStateFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SafeTrackPermissionsRationaleBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared to stop holding the
        // destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observing starts after setup, so any effect that arrives finds the toolbar and button in
        // place.
        observeViewStates()
    }

    /**
     * Dispatch [response] to [viewModel].
     * Adding [FragmentPermissionHelper.isRationaleNeeded]
     */
    private fun dispatchPermissionsResponse(response: PermissionResult) {
        val event = EvvoVelEvents.PermissionsResponseReceived(
            areAllPermissionsGranted = response.areAllPermissionsGranted(),
            shouldShowRationale = with(FragmentPermissionHelper) { isRationaleNeeded() }
        )
        viewModel.dispatch(event)
    }

    /**
     * Safely subscribe and observe for effect emissions from [viewModel].
     *
     * @see handleViewEffect
     */
    private fun observeViewStates() {
        // Tied to viewLifecycleOwner, so no effect is handled after onDestroyView, when binding is
        // null.
        viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
    }

    /**
     * Setup the Toolbar. Handle navigation & return top bar.
     *
     * @return the top bar holding navigation toolbar.
     */
    private fun setupTopBar(): Toolbar {
        return with(requiredBinding.toolbar) {
            this@EvvoVelPermissionsRationaleFragment.setUpOwnedToolbar(
                toolbar = this,
                config = FragmentToolbarConfig.createNavigationOnlyConfig(FragmentToolbarConfig.createUpNavigation()),
            )
            this
        }
    }

    /**
     * [Toolbar] setup and some other views.
     */
    private fun setupViews() {
        setupTopBar()
        with(requiredBinding) {
            actionButton.onClick = {
                // The button never launches the request directly. Reset makes the view model post
                // Pending, which launches it.
                viewModel.dispatch(EvvoVelEvents.Reset)
            }
        }
    }

    /**
     * Apply a [EvvoVelPermissionsRationaleViewEffect] from the [state].
     */
    private fun handleViewEffect(state: EvvoVelPermissionsRationaleViewEffect) {
        when (state) {
            // Pending is the only effect that shows the system permission request.
            EvvoVelPermissionsRationaleViewEffect.Pending -> viewBinding.launch()
            // The request can still be asked again here, so the user stays on this screen and may
            // retry.
            EvvoVelPermissionsRationaleViewEffect.Unknown -> {
                Snackbar.make(requiredBinding.root, getString(R.string.evvovel_permissions_unknown), Snackbar.LENGTH_SHORT)
                    .setBackgroundTint(requireContext().getColor(R.color.evvovel_error))
                    .show()
            }
            EvvoVelPermissionsRationaleViewEffect.Denied -> {
                // If no NavController is found, nothing happens.
                findNavControllerOrNull()?.navigate(AppSettingsNavigation.createDirections())
            }
            EvvoVelPermissionsRationaleViewEffect.Granted -> {
                // Granted finishes the whole host activity, not just this screen.
                requireActivity().finish()
            }
        }
    }
}
