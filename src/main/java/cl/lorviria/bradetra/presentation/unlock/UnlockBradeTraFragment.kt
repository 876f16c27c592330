/*
 * Shows the Unlock BradeTra screen, a toolbar with up navigation and one button, and turns the
 * view model's one-shot effects into navigation, a subscription screen opened for a result, or
 * finishing the activity. A button click sends ContinueClick to the view model, which answers with
 * OpenSubscription. When the launched activity returns, the fragment reads the current permission
 * state and reports it back through NotifySubscriptionFlowCompleted, closing the loop. The binding
 * exists only between onCreateView and onDestroyView.
 */
package cl.lorviria.bradetra.presentation.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.subscription2.BenefitsLauncher
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.databinding.ImageToolbarButtonBinding
import bradetra.modules.BradeTraViewModelModule
import app.events.EventObserver
import app.location.PermissionChecker
import app.premium.PremiumSku
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar
import app.ui.util.findNavControllerOrNull

/**
 * Fragment that represents "Unlock BradeTra" screen.
 */
class UnlockBradeTraFragment : Fragment() {

  /**
   * Cleared in onDestroyView so the fragment holds no views after its view is destroyed.
   */
  private var binding: ImageToolbarButtonBinding? = null

  /**
   * Throws IllegalArgumentException if read before onCreateView or after onDestroyView, so use it
   * only while the view exists.
   */
  private val requireBinding get() = requireNotNull(binding)

  /**
   * Scoped to this fragment, so the same instance and its pending effects outlive configuration
   * changes.
   */
  private val viewModel: UnlockBradeTraViewModel by viewModels {
    BradeTraViewModelModule.createDashboardViewModelFactory(requireContext())
  }

  /**
   * Registered in a property initializer so registration happens before the fragment starts, as
   * the Activity Result API requires. Despite its name, it launches the subscription intent.
   */
  private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    onPermissionsResult(it)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = ImageToolbarButtonBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupViews()

    // Bound to viewLifecycleOwner so effects stop arriving once the view is destroyed and resume
    // on the next view.
    viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
  }

  private fun setupViews() {
    setupTopBar()
    requireBinding.button.onClick = {
      viewModel.dispatch(UnlockBradeTraAction.ContinueClick)
    }
  }

  private fun setupTopBar(): Toolbar = requireBinding.toolbar.apply {
    setUpOwnedToolbar(
      this,
      FragmentToolbarConfig.createNavigationOnlyConfig(FragmentToolbarConfig.createUpNavigation()),
    )
  }

  private fun handleViewEffect(viewEffect: UnlockBradeTraViewEffect) {
    // Exhaustive over the sealed effect type, so a new effect subtype fails to compile until it
    // gets a branch here.
    when (viewEffect) {
      UnlockBradeTraViewEffect.NavigateToPermissions -> navigateToPermissions()
      UnlockBradeTraViewEffect.NavigateToAllSet -> navigateToAllSet()
      is UnlockBradeTraViewEffect.OpenSubscription -> openSubscription()
      UnlockBradeTraViewEffect.FinishFlow -> requireActivity().finish()
    }
  }

  private fun navigateToPermissions() {
    // If no NavController is found, the effect is dropped silently.
    findNavControllerOrNull()?.navigate(UnlockNavigations.permissionsNavigation())
  }

  private fun navigateToAllSet() {
    findNavControllerOrNull()?.navigate(UnlockNavigations.allSetNavigation())
  }

  private fun onPermissionsResult(activityResult: ActivityResult) {
    // The result code and data are only logged. What happens next depends solely on the permission
    // check below.
    Timber.tag("BradeTraDebug").d("activity result {$activityResult}")
    // Checked afresh after returning, so permissions granted on the subscription screen count
    // here.
    val arePermissionsGranted = PermissionChecker.hasAllPermissions(requireContext())
    viewModel.dispatch(UnlockBradeTraAction.NotifySubscriptionFlowCompleted(arePermissionsGranted))
  }

  private fun openSubscription() {
    val intent = BenefitsLauncher.shared.buildIntent(
      context = requireContext(),
      args = BenefitsLauncher.BenefitsLaunchArgs(
        subscriptionId = PremiumSku.PREMIUM.id,
        navigationType = BenefitsLauncher.NavigationType.DEFAULT,
        source = RentaDorEvent.BenefitSource.BradeTraJoinSub.rawValue,
        isResultMode = true,
      ),
    )
    // Its result arrives in onPermissionsResult.
    permissionsLauncher.launch(intent)
  }
}
