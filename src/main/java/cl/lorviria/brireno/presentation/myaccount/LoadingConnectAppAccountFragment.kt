/*
 * Shows a progress view, starts the load on the activity-scoped view model once its view exists,
 * and reacts to the effects that follow. Effects are observed first, then the two load actions are
 * dispatched. ShowLoading and NavigateToRetry navigate through the loading actions. CloseScreen
 * shows an error dialog and finishes the activity from the dialog's callback.
 */
package cl.lorviria.brireno.presentation.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding4.ProgressBinding
import app.brireno.ConnectAppDialogs
import app.events.EventObserver
import app.ui.util.NavControllerUtils
import app.solreno.ConnectAppAccountViewModelFactoryProvider

internal class LoadingConnectAppAccountFragment @JvmOverloads constructor(factoryProducer: (() -> ViewModelProvider.Factory?)? = null) : Fragment() {

    // Scoped to the hosting activity so every step of the flow shares one view model.
    private val viewModel: ConnectAppAccountViewModel by activityViewModels(factoryProducer = {
        factoryProducer?.invoke() ?: ConnectAppAccountViewModelFactoryProvider.createViewModelFactory(
            requireContext(), this, activity?.intent?.extras
        )
    })

    private val binding: ProgressBinding get() = requireNotNull(_binding)

    private var _binding: ProgressBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProgressBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewEffects()

        // Runs on every view creation, so coming back to this screen or recreating its view starts
        // the load again.
        viewModel.dispatch(ConnectAppAccountAction.LoadRequested)
        // LoadConfirmed always follows LoadRequested at once, with no user step between them.
        viewModel.dispatch(ConnectAppAccountAction.LoadConfirmed)
    }

    private fun observeViewEffects() {
        viewModel.connectAppAccountViewEffect.observe(viewLifecycleOwner, EventObserver { connectAppAccountViewEffect ->
            when (connectAppAccountViewEffect) {
                ConnectAppAccountViewEffect.ShowLoading -> {
                    val action = LoadingNavigation.firstAction
                    // If no NavController is found, the safe call skips navigation and the screen
                    // stays put.
                    NavControllerUtils.findNavControllerOrNull(this)?.navigate(action)
                }

                ConnectAppAccountViewEffect.NavigateToRetry -> {
                    val action = LoadingNavigation.secondAction
                    NavControllerUtils.findNavControllerOrNull(this)?.navigate(action)
                }

                ConnectAppAccountViewEffect.CloseScreen -> {
                    // Unlike the connecting screen, CloseScreen here does not finish at once;
                    // finishing happens only inside the callback handed to the error dialog.
                    ConnectAppDialogs.showErrorDialog(requireContext()) {
                        activity?.finish()
                    }
                }

                else -> Unit
            }
        })
    }
}
