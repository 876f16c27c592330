/*
 * Shows a toolbar with up navigation and one button; a press sends OpenSettingsClicked to the view
 * model, which replies with an OpenAppSettings effect through LiveData. The fragment handles that
 * effect by opening this app's system settings page and finishing its host activity. The binding
 * exists only between onCreateView and onDestroyView. The observer is registered before the click
 * handler is set, so any effect from a press is delivered.
 */
package cl.lorviria.bradetra.presentation.permissions

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.ButtonTextToolbarBinding
import app.events.EventObserver
import bradetra.modules.BradeTraViewModelModule
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar

class BradeTraPermissionsDeniedFragment : Fragment() {

    private val viewModel: BradeTraPermissionsDeniedViewModel
        by viewModels { BradeTraViewModelModule.createEmptyStateFactory() }

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private var _binding: ButtonTextToolbarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ButtonTextToolbarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTopBar()
        observeViewStates()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, because the fragment can outlive its view.
        _binding = null
    }

    private fun setupTopBar(): Toolbar = binding.toolbar.apply {
        setUpOwnedToolbar(
            this,
            FragmentToolbarConfig.createNavigationOnlyConfig(FragmentToolbarConfig.createUpNavigation()),
        )
    }

    private fun setupViews() {
        binding.button.onClick = { viewModel.dispatch(BradeTraPermissionsAction.OpenSettingsClicked) }
    }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, and a new
     * one is added for each recreated view.
     */
    private fun observeViewStates() =
        viewModel
            .viewEffect
            .observe(viewLifecycleOwner, EventObserver(::handleViewEffect))

    /**
     * The when is used as an expression over a sealed type, so the compiler forces a new branch
     * here for every new effect.
     */
    private fun handleViewEffect(effect: BradeTraPermissionsDeniedViewEffect) =
        when (effect) {
            is BradeTraPermissionsDeniedViewEffect.OpenAppSettings -> navigateToAppSettings()
        }

    private fun navigateToAppSettings() {
        try {
            // The package: URI points the settings intent at this app's own details page.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                "package:${requireContext().packageName}".toUri(),
            )
            startActivity(intent)
            // The activity is finished only after startActivity returns without throwing, so on
            // failure the user stays on this screen.
            requireActivity().finish()
        } catch (e: Throwable) {
            // Any failure, such as no activity handling the intent, is logged and not rethrown.
            Timber.e("Error navigating to app settings: ${e.message}")
        }
    }
}
