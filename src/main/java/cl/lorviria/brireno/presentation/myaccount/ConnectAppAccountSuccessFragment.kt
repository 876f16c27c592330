/*
 * Shows the outcome of a finished account connection, reading from the same activity-scoped view
 * model as the form step. After the view is created, setup shows the toolbar and divider, sets the
 * title, hides the end animation and starts observing. Each state that carries appConnected fills
 * the subtitle with the app name and user email, hides the button and loads the app logo. The
 * binding is valid only between onCreateView and onDestroyView.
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
import app.ui.binding4.LottieSwitchBinding
import brireno.model.ConnectedApp
import resources.R
import util.ImageLoader
import util.ToolbarHelper
import app.solreno.ConnectAppAccountViewModelFactoryProvider

/**
 * The success screen after a successful connect account flow.
 */
class ConnectAppAccountSuccessFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    Fragment() {

    /**
     * Activity scope gives this screen the same view model instance, and so the same state, that
     * the form step updated.
     */
    private val viewModel: ConnectAppAccountViewModel by activityViewModels(
        factoryProducer = {
            factoryProducer?.invoke() ?: ConnectAppAccountViewModelFactoryProvider
                .createViewModelFactory(requireContext(), this, activity?.intent?.extras)
        }
    )
    private var _binding: LottieSwitchBinding? = null
    private val binding get() = requireNotNull(_binding)

    private fun setup() {
        binding.toolbar.visibility = View.VISIBLE
        ToolbarHelper.setupToolbar(
            binding.toolbar,
            getString(R.string.connected_apps_top_bar_title),
            activity as? AppCompatActivity
        )
        binding.divider.visibility = View.VISIBLE
        binding.title.text = getString(R.string.connected_apps_success_title)
        binding.animationEnd.visibility = View.GONE
        observeViewState()
    }

    /**
     * A null app name or null email becomes an empty string in the description. This runs on every
     * emission that carries appConnected, so the logo load is requested each time.
     */
    private fun populateSuccess(connectedApp: ConnectedApp, userEmail: String?) {
        binding.button.isVisible = false
        val description = getString(
            R.string.connected_apps_success_description,
            connectedApp.name.orEmpty(),
            userEmail.orEmpty()
        )
        binding.subtitle.text = description
        ImageLoader.load(binding.imageEnd, connectedApp.logoUrl)
    }

    private fun observeViewState() {
        viewModel.connectAppAccountViewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.appConnected?.let { connectedApp ->
                populateSuccess(connectedApp, viewState?.lorviriaUserEmail)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LottieSwitchBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment may stay alive; later binding reads throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred to this point because observing needs viewLifecycleOwner.
        setup()
    }
}
