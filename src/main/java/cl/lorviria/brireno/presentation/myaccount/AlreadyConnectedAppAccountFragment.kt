/*
 * Shows a confirmation screen for an app account that is already connected, using a shared layout
 * filled with a toolbar, a title and a subtitle built from the connected app's name and the user's
 * email. The view model comes from activityViewModels, so other fragments of the same activity
 * share its state. Its factory comes from the constructor's producer when one is given, and
 * otherwise from the provider, which is passed the activity's intent extras. The binding exists
 * only between onCreateView and onDestroyView. onViewCreated runs setup, which finally subscribes
 * to view state so that each state carrying a connected app rebinds the subtitle and logo.
 */
package cl.lorviria.brireno.presentation.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding4.LottieSwitchBinding
import util.ImageLoader
import util.ToolbarHelper
import brireno.model.ConnectedApp
import resources.R
import app.solreno.ConnectAppAccountViewModelFactoryProvider
import app.solreno.ConnectAppAccountViewState

/**
 * Shows that the app account is already connected for the user.
 *
 * @constructor Creates the fragment, optionally with a producer of the view-model factory
 */
class AlreadyConnectedAppAccountFragment @Suppress("constructor_param_is_val") constructor(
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
   * View binding.
   */
  private var _binding: LottieSwitchBinding? = null
  /**
   * requireNotNull throws IllegalArgumentException when this is read before onCreateView or after
   * onDestroyView.
   */
  private val binding: LottieSwitchBinding
    get() = requireNotNull(_binding)

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = LottieSwitchBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the reference lets the view hierarchy be released while the fragment instance
    // itself may live on.
    _binding = null
  }

  override fun onViewCreated(
    view: View, savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // setup reads the binding, so it must run here, after onCreateView has inflated it.
    setup()
  }

  private fun bindConnectedApp(app: ConnectedApp, emailAddress: String?) {
    with(binding) {
      // set subtitle, with the user's email address
      button.isGone = true
      // A null email becomes an empty string, so the message still gets both format arguments.
      subtitle.text = this@AlreadyConnectedAppAccountFragment.getString(
        R.string.connected_apps_account_connected_message, app.name, emailAddress ?: ""
      )
      // The app's logo is loaded into the end image, next to the message.
      ImageLoader.load(imageEnd, app.logoUrl)
    }
  }

  /**
   * Observe view state
   */
  private fun observeViewState() {
    // Tying the observer to viewLifecycleOwner stops updates once the view and its binding are
    // gone. The method reference to render on an anonymous object serves as the observer.
    viewModel.connectAppAccountViewState.observe(viewLifecycleOwner, object {
      fun render(viewState: ConnectAppAccountViewState?) {
        // States with no connected app are skipped and leave the current subtitle unchanged.
        viewState?.appConnected?.apply {
          bindConnectedApp(this, viewState?.lorviriaUserEmail)
        }
      }
    }::render)
  }

  /**
   * Sets up the view content.
   */
  private fun setup() {
    with(binding) {
      // set up toolbar
      toolbar.isVisible = true
      // The safe cast passes null when the host activity is not an AppCompatActivity.
      ToolbarHelper.setupToolbar(
        toolbar, getString(R.string.connected_apps_top_bar_title), activity as? AppCompatActivity?
      )

      // separator and 'title'
      divider.isVisible = true
      title.text = getString(R.string.connected_apps_account_connected_title)

      // confetti animation
      animationEnd.isGone = true
    }
    // observe view-state
    observeViewState()
  }
}
