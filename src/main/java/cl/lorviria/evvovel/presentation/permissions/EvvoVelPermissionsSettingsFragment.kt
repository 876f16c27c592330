/*
 * Shows a permissions settings screen whose button sends the user to the system app settings. A
 * button click is dispatched as an action to the view model, which posts a navigation effect. The
 * fragment observes that effect, opens app settings through the intent launcher, logs any failure,
 * then finishes the host activity. The binding exists only between view creation and view
 * destruction.
 */
package cl.lorviria.evvovel.presentation.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import databinding.SafeTrackPermissionsSettingsBinding
import app.events.EventObserver
import evvovel.modules.EvvoVelViewModelModule
import result.Result
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar
import app.ui.util.IntentLauncher

class EvvoVelPermissionsSettingsFragment : Fragment() {

  /**
   * Throws if read before onCreateView or after onDestroyView, because the backing field is null
   * outside that window.
   */
  private val binding: SafeTrackPermissionsSettingsBinding
    get() = requireNotNull(_binding)

  private val viewModel: EvvoVelPermissionsSettingsViewModel by viewModels {
    EvvoVelViewModelModule.createStatusFactory()
  }
  private val settingsNavigator: IntentLauncher by lazy { IntentLauncher() }

  private var _binding: SafeTrackPermissionsSettingsBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = SafeTrackPermissionsSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears the binding so the fragment, which can outlive its view, stops holding the destroyed
    // view hierarchy.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
    observeViewStates()
  }

  private fun setupViews() {
    setupTopBar()
    binding.settingsButton.onClick = {
      viewModel.dispatch(PermissionsAction.OpenSettingsClicked)
    }
  }

  private fun setupTopBar(): Toolbar {
    return binding.toolbar.apply {
      FragmentToolbarConfig.createNavigationOnlyConfig(
        FragmentToolbarConfig.createUpNavigation(),
      ).let { setUpOwnedToolbar(this, it) }
    }
  }

  private fun observeViewStates() {
    // Tied to the view lifecycle, so effects stop arriving after onDestroyView.
    viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver { viewEffect ->
      handleViewEffect(viewEffect)
    })
  }

  private fun handleViewEffect(viewEffect: PermissionsViewEffect) {
    when (viewEffect) {
      PermissionsViewEffect.NavigateToSettings -> openAppSettings()
    }
  }

  private fun openAppSettings() {
    val result = settingsNavigator.openAppSettings(requireContext())
    // A success or any other result yields null, so only a failure is logged.
    val error = (result as? Result.Failure)?.throwable
    if (error != null) {
      Timber.e("Error navigating to app settings: ${error.message}")
    }
    // The host activity is closed whether or not the settings screen could be opened
    requireActivity().finish()
  }
}
