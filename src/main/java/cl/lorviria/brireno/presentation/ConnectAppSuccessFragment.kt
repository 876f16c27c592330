/*
 * Shows the success screen of a connect-app flow, driven by a view model shared with the host
 * activity. Its state updates fill in the connected app's logo and name, and its effects, wrapped
 * in EventObserver, can close the flow. The done button starts disabled and is enabled only when a
 * Connected state arrives. Clicking it dispatches Cancel, and an UnknownError state finishes the
 * host activity. Setup registers the observers before it reports the SUCCESS step as loaded.
 */
package cl.lorviria.brireno.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.brireno.ConnectAppFactory
import app.brireno.ConnectStep
import app.ui.binding4.LottieSwitchBinding
import app.events.EventObserver
import resources.R
import timber.log.Timber
import ui.ConnectAppImageLoader
import ui.ConnectAppNavigator

class ConnectAppSuccessFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment() {

    private var _binding: LottieSwitchBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    // Without an injected factory, the module factory is built from the host activity's extras
    private val viewModel: ConnectAppViewModel by activityViewModels {
        viewModelFactoryProducer?.invoke() ?: ConnectAppFactory.createViewModelFactory(
            requireContext(),
            this,
            activity?.intent?.extras
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LottieSwitchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    private fun handleConnectAppViewState(state: ConnectAppViewState) {
        when (state) {
            is ConnectAppViewState.Connected -> {
                ConnectAppImageLoader.loadLogo(binding.imageEnd, state.connectedApp.logoUrl)
                ConnectAppImageLoader.loadLogoBackground(
                    binding.imageEnd,
                    state.connectedApp.logoUrl
                )
                // For a name "Maps" the argument is "(Maps)"; a null or empty name passes an empty
                // string instead.
                binding.subtitle.text = getString(
                    R.string.connect_app_success_subtitle,
                    state.connectedApp.name.takeIf { !it.isNullOrEmpty() }?.let { "($it)" }
                        ?: ""
                )
                binding.button.isEnabled = true
            }
            is ConnectAppViewState.Loaded -> Timber.d("Nothing to do")
            is ConnectAppViewState.ErrorConnecting -> Timber.d("Nothing to do")
            is ConnectAppViewState.UnknownError -> activity?.finish()
        }
    }

    private fun handleConnectAppViewEffect(effect: ConnectAppViewEffect) {
        when (effect) {
            // Only NoOp closes the flow here; every other effect is ignored.
            ConnectAppViewEffect.NoOp -> ConnectAppNavigator.close(requireContext())
            else -> Unit
        }
    }

    private fun observeViewStates() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handlers never reach the nulled binding.
        viewModel.connectAppViewState.observe(viewLifecycleOwner, ::handleConnectAppViewState)
        viewModel.connectAppViewEffect.observe(
            viewLifecycleOwner,
            EventObserver(::handleConnectAppViewEffect)
        )
    }

    private fun onDoneClicked(view: View) {
        // The click only asks the view model to cancel; any visible response comes back through
        // the observed state or effect.
        viewModel.dispatch(ConnectAppAction.Cancel)
    }

    private fun setup() {
        observeViewStates()

        binding.button.apply {
            // Stays disabled until handleConnectAppViewState receives a Connected state.
            isEnabled = false
            setOnClickListener(::onDoneClicked)
        }

        viewModel.dispatch(ConnectAppAction.NotifyStepLoaded(ConnectStep.SUCCESS))
    }
}
