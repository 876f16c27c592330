/*
 * Hosts a permission screen whose button starts a round trip through the view model. A click
 * dispatches the empty event, the view model answers with the Granted effect, and only then does
 * the fragment launch the permission request. The request's callback reports whether every
 * permission was granted and whether a rationale should be shown, and the view model maps that to
 * one further effect. Effects arrive as one-shot events observed with the view lifecycle, so each
 * is handled once and only while the view exists.
 */
package cl.lorviria.bradetra.presentation.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.ToolbarAltBinding
import app.events.EventObserver
import app.location.PermissionRequester
import app.permission.PermissionResult
import app.ui.util.findNavControllerOrNull
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar
import com.google.android.material.snackbar.Snackbar
import bradetra.modules.BradeTraViewModelModule
import resources.StringIds
import resources.ViewIds

class ActivateBradeTraPermissionsFragment : Fragment() {

    private val viewModel by viewModels<ActivateBradeTraPermissionsViewModel> {
        BradeTraViewModelModule.createAlertsViewModelFactory(requireContext())
    }
    private var binding: ToolbarAltBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; calling it outside that window throws a
     * NullPointerException.
     */
    private fun getBinding() = binding!!
    /**
     * Created when the fragment is constructed, before any view exists, so the callback is in
     * place whenever the permission result comes back.
     */
    private val permissionRequester = PermissionRequester.registerPermissionLauncher(this) {
        sendPermissionResponse(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarAltBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep a destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTopBar()
        observeViewStates()
        setupViews()
    }

    private fun observeViewStates() = with(viewModel) {
        viewEffect.observe(viewLifecycleOwner, EventObserver { handleViewEffect(it) })
    }

    private fun handleViewEffect(viewEffect: ActivateBradeTraPermissionsViewEffect) = when (viewEffect) {
        ActivateBradeTraPermissionsViewEffect.Granted -> permissionRequester.launch()
        // If no nav controller is found, the effect is ignored without error.
        ActivateBradeTraPermissionsViewEffect.Loading -> findNavControllerOrNull()?.navigate(
            BradeTraPermissionsNavigation
                .actionToAllSet()
        )
        // Posted after all permissions were granted and the tracker stop was attempted; this
        // closes the whole hosting activity, not just this screen.
        ActivateBradeTraPermissionsViewEffect.Initial -> requireActivity().finish()
        ActivateBradeTraPermissionsViewEffect.Denied -> Snackbar.make(
            getBinding().root, StringIds.permissionDenied, Snackbar.LENGTH_SHORT
        ).setAnchorView(ViewIds.anchorView).show()
    }

    private fun sendPermissionResponse(permissions: PermissionResult) {
        viewModel.dispatch(
            BradeTraPermissionsEvent.BradeTraPermissionsResponseReceived(
                areAllPermissionsGranted = permissions.areAllPermissionsGranted(),
                shouldRationale = PermissionRequester.shouldShowRationale(this)
            )
        )
    }

    private fun setupTopBar(): Toolbar {
        val (toolbar, toolbarConfig) = with(getBinding()) {
            toolbar to FragmentToolbarConfig.createNavigationOnlyConfig(
                FragmentToolbarConfig.createUpNavigation()
            )
        }
        return toolbar.also { setUpOwnedToolbar(it, toolbarConfig) }
    }

    private fun setupViews() {
        with(getBinding()) {
            // The click does not request permissions itself; the request launches only when the
            // view model replies with Granted.
            button.onClick = { viewModel.dispatch(BradeTraPermissionsEvent.Empty) }
        }
    }
}
