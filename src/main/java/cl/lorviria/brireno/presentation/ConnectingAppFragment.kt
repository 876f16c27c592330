/*
 * Shows the connecting step of the app-connection flow and reacts to a view model shared with the
 * host activity. Once the view exists, it subscribes to persistent state, which sets the logo of
 * the app being connected. It also subscribes to one-shot effects, which navigate to the failure
 * or next destination or finish the activity. It then dispatches NotifyStepLoaded for CONNECTING.
 * Both subscriptions are tied to viewLifecycleOwner, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package cl.lorviria.brireno.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.brireno.ConnectAppFactory
import app.brireno.ConnectStep
import app.ui.binding4.LottieCardBinding
import app.events.EventObserver
import ui.ConnectAppImageLoader
import resources.NavigationIds

internal class ConnectingAppFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment() {

    private var _binding: LottieCardBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding: LottieCardBinding get() = _binding!!

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance; the
     * default factory is built from the activity intent's extras.
     */
    private val viewModel: ConnectAppViewModel by activityViewModels(
        factoryProducer = {
            // Without an injected producer the module's own factory is used.
            factoryProducer?.invoke() ?: ConnectAppFactory.createViewModelFactory(
                context = requireContext(),
                owner = this,
                bundle = activity?.intent?.extras
            )
        }
    )

    private fun handleConnectAppViewEffect(effect: ConnectAppViewEffect) {
        when (effect) {
            is ConnectAppViewEffect.NavigateToFailure -> showError(effect.error.message)
            ConnectAppViewEffect.NoOp -> {
            }
            ConnectAppViewEffect.Ignored -> {
            }
            ConnectAppViewEffect.CloseScreen -> activity?.finish()
            ConnectAppViewEffect.NavigateToNext -> navigateToNext()
        }
    }

    private fun handleConnectAppViewState(state: ConnectAppViewState) {
        when (state) {
            is ConnectAppViewState.Loaded ->
                ConnectAppImageLoader.loadLogo(binding.imageEnd, state.appToConnect.logoUrl)

            is ConnectAppViewState.Connected ->
                ConnectAppImageLoader.loadLogo(binding.imageEnd, state.connectedApp.logoUrl)

            is ConnectAppViewState.UnknownError,
            is ConnectAppViewState.ErrorConnecting -> timber.log.Timber.d("Something went wrong")
        }
    }

    private fun showError(message: String?) {
        val direction =
            ConnectingFragmentDirections.toFailure(argErrorMessage = message ?: "Unknown error")
        findNavController().navigate(direction)
    }

    private fun navigateToNext() {
        findNavController().navigate(NavigationIds.toNext)
    }

    private fun observeViewStates() {
        viewModel.connectAppViewState.observe(viewLifecycleOwner, ::handleConnectAppViewState)
        // Effects are wrapped in EventObserver, unlike state, which goes straight to its handler.
        viewModel.connectAppViewEffect.observe(viewLifecycleOwner, EventObserver(::handleConnectAppViewEffect))
    }

    private fun setup() {
        observeViewStates()
        // Runs after both observers are registered, so the view model's response to this action
        // reaches the handlers while the view is alive.
        viewModel.dispatch(ConnectAppAction.NotifyStepLoaded(ConnectStep.CONNECTING))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LottieCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; later reads of binding throw until onCreateView
        // runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}
