/*
 * Shows the failure screen for connecting an app account, with a retry button and a description
 * that ends in a tappable support email address. Like its sibling screens, it gets an
 * activity-scoped view model built from the constructor's producer or from the provider, which is
 * passed the activity's intent extras. setup sets the fixed texts and the retry listener, then
 * subscribes to two streams. View state rewrites the description on every update. View effects
 * either navigate to the success destination or finish the activity. Tapping the email address
 * tries to open an email with a preset subject and body.
 */
package cl.lorviria.brireno.presentation.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding4.ButtonPairBinding
import app.events.EventObserver
import util.ToolbarHelper
import resources.R
import styling.SemanticColor
import app.ui.extensions.linkifyTextPart
import app.ui.util.ExternalIntents
import app.ui.util.findNavControllerOrNull
import app.solreno.ConnectAppAccountViewModelFactoryProvider
import app.solreno.ConnectAppAccountViewState

/**
 * Shows that connecting the app account failed, with an option to retry.
 *
 * @constructor Creates the fragment, optionally with a producer of the view-model factory
 */
class ConnectAppAccountFailureFragment @Suppress("constructor_param_is_val") constructor(
  private val viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment() {
  /**
   * ViewModel - initialized lazily
   */
  private val viewModel: ConnectAppAccountViewModel by activityViewModels(
    factoryProducer = {
      viewModelFactoryProducer?.invoke() ?: ConnectAppAccountViewModelFactoryProvider.createViewModelFactory(
        this.requireContext(),
        this,
        this.activity?.intent?.extras
      )
    }
  )

  /**
   * Helper for external intents.
   */
  private val intentHelper by lazy {
    // Built on first use, so requireContext is called only once the fragment is attached. Here
    // that first use is a tap on the support link.
    ExternalIntents(requireContext(), true)
  }

  /**
   * View binding.
   */
  private var _binding: ButtonPairBinding? = null
  /**
   * requireNotNull throws IllegalArgumentException outside the window between onCreateView and
   * onDestroyView.
   */
  private val binding: ButtonPairBinding
    get() = requireNotNull(_binding)

  @Suppress("unused_parameter")
  private fun onCancelClicked(view: View) {
    // The shared view model receives RetryRequested, and the outcome comes back through the
    // observed state and effects.
    viewModel.dispatch(ConnectAppAccountAction.RetryRequested)
  }

  /**
   * Returns whether an email activity was started. A blank address gives false without trying. Any
   * exception thrown while building or starting the intent, such as no app handling it, is caught
   * by runCatching and also gives false.
   */
  private fun openDescriptionLink(link: String): Boolean {
    if (link.isBlank()) {
      return false
    }
    return runCatching {
      startActivity(
        intentHelper.createEmailIntent(
          link,
          getString(R.string.connected_apps_email_subject),
          getString(R.string.connected_apps_email_body)
        )
      )
    }.isSuccess
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = ButtonPairBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(
    view: View, savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // setup needs the binding, so it runs after the view has been inflated.
    setup()
  }

  /**
   * Observe view state
   */
  private fun observeViewState() {
    viewModel.connectAppAccountViewState.observe(
      viewLifecycleOwner,
      object {
        fun renderState(viewState: ConnectAppAccountViewState?) {
          // Any level of this chain may be null. Every missing part then falls back to an empty
          // string in the text below.
          val failure = viewState?.errorConnecting
          // Example: with no support email, the title is the formatted description plus a trailing
          // newline, and no link is added.
          val emailAddress = failure?.supportEmail
          // set description, followed by the support email address
          binding.title.text = getString(
            R.string.connected_apps_failure_description,
            viewState?.appToConnect?.externalUserName ?: "",
            viewState?.lorviriaUserEmail ?: ""
          ) + "\n" + (emailAddress ?: "")
          // link the support email address
          if (null != emailAddress) {
            // Only the email substring is styled and made clickable. The Boolean result of
            // openDescriptionLink is ignored here.
            binding.title.linkifyTextPart(emailAddress, SemanticColor.Hyperlink, false) { _, _ ->
              openDescriptionLink(emailAddress)
            }
          }
        }
      }::renderState
    )
    // observe view-events
    viewModel.connectAppAccountViewEffect.observe(viewLifecycleOwner, EventObserver(object {
      // Effects other than the two handled below are ignored.
      fun handleViewEffect(viewEffect: ConnectAppAccountViewEffect) {
        when (viewEffect) {
          // findNavControllerOrNull with a safe call means nothing happens when no nav controller
          // is found.
          ConnectAppAccountViewEffect.ShowConfirmation -> {
            val directions = ConnectAccountSuccessNavigation.navigationAction
            findNavControllerOrNull()?.navigate(directions)
          }

          is ConnectAppAccountViewEffect.CloseScreen   -> {
            // If the fragment is already detached, activity is null and nothing is finished.
            activity?.finish()
          }

          else                                         -> {}
        }
      }
    }::handleViewEffect))
  }

  /**
   * Sets up the view content.
   */
  private fun setup() {
    with(binding) {
      // set up toolbar
      toolbar.isVisible = true
      ToolbarHelper.setupToolbar(
        toolbar, getString(R.string.connected_apps_top_bar_title), activity as? AppCompatActivity?
      )

      // separator and subtitle
      divider.isVisible = true
      subtitle.text = getString(R.string.connected_apps_failure_subtitle)

      secondaryButton.text = getString(R.string.connected_apps_failure_retry)
      // Only the secondary button is shown, and it serves as the retry action.
      primaryButton.isVisible = false

      // retry button-interaction
      secondaryButton.setOnClickListener { view ->
        onCancelClicked(view)
      }
    }
    // observe view-state
    observeViewState()
  }
}
