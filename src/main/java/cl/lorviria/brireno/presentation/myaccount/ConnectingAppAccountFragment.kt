/*
 * Shows a card with the logo of the app being connected and moves the flow on when the shared view
 * model reports an outcome. The view state puts the logo into the card's end image. One-shot
 * effects either finish the activity or navigate: failure goes to the first external-account
 * destination and success to the second. The view model is scoped to the activity, so this screen
 * observes the same state and effects as the loading screen.
 */
package cl.lorviria.brireno.presentation.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding4.LottieCardBinding
import app.events.EventObserver
import ui.ConnectAppImageLoader
import brireno.model.AppInfoToConnect
import app.ui.util.NavControllerUtils
import app.solreno.ConnectAppAccountViewModelFactoryProvider

internal class ConnectingAppAccountFragment @JvmOverloads constructor(factoryProducer: (() -> ViewModelProvider.Factory?)? = null) : Fragment() {

    // Scoped to the hosting activity so every step of the flow shares one view model.
    private val viewModel: ConnectAppAccountViewModel by activityViewModels(factoryProducer = {
        factoryProducer?.invoke() ?: ConnectAppAccountViewModelFactoryProvider.createViewModelFactory(
            requireContext(), this, activity?.intent?.extras
        )
    })

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val binding: LottieCardBinding get() = requireNotNull(_binding)

    private var _binding: LottieCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LottieCardBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be released while the fragment object
        // itself stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewState()
    }

    private fun observeViewState() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed; a null state or
        // null app info leaves the logo as it is.
        viewModel.connectAppAccountViewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.appInfoToConnect?.let(::bindAppLogo)
        }

        // Effects not matched here, such as ShowLoading or NavigateToRetry, reach the else branch
        // and do nothing on this screen.
        viewModel.connectAppAccountViewEffect.observe(viewLifecycleOwner, EventObserver { viewEffect ->
            when (viewEffect) {
                ConnectAppAccountViewEffect.CloseScreen -> {
                    activity?.finish()
                }

                is ConnectAppAccountViewEffect.NavigateToFailure -> {
                    val action = ExternalAccountNavigation.firstAction
                    // When no NavController is found, the safe call skips navigation without an
                    // error.
                    NavControllerUtils.findNavControllerOrNull(this)?.navigate(action)
                }

                ConnectAppAccountViewEffect.NavigateToSuccess -> {
                    val action = ExternalAccountNavigation.secondAction
                    NavControllerUtils.findNavControllerOrNull(this)?.navigate(action)
                }

                else -> Unit
            }
        })
    }

    private fun bindAppLogo(appInfo: AppInfoToConnect) {
        // Runs only from the view-state observer, which is active only while the view exists, so
        // the binding getter does not throw here.
        val appLogoImageView: AppCompatImageView = binding.imageEnd
        ConnectAppImageLoader.loadLogo(appLogoImageView, appInfo.logoUrl)
    }
}
