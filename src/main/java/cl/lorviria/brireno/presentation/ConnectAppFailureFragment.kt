/*
 * Shows the failure step of the app-connection flow. It fills a header text with the user's email
 * and a tappable support address, and wires two buttons to cancel or retry. The fragment shares an
 * activity-scoped view model, observes its states and effects once the view exists, and then
 * reports the FAILURE step. Effects either finish the activity, navigate to the start destination
 * with the activity's intent extras, or open the app settings.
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
import app.ui.binding4.ButtonPairBinding
import app.events.EventObserver
import app.ui.util.ExternalIntents
import resources.HeaderBinding
import resources.NavigationIds
import settings.AppSettingsOpener
import app.ui.extensions.BadgeConstants
import app.ui.extensions.TextViewHelpers

/**
 * Screen shown when connecting an app fails.
 */
class ConnectAppFailureFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    Fragment() {
    private var binding: ButtonPairBinding? = null
    /**
     * Scoped to the activity, so every fragment of the flow in that activity shares one instance.
     * A supplied factory producer wins; otherwise the default factory is built from the context,
     * this fragment and the intent extras.
     */
    private val viewModel: ConnectAppViewModel by activityViewModels(
        factoryProducer = {
            factoryProducer?.invoke() ?: ConnectAppFactory.createViewModelFactory(
                requireContext(),
                this@ConnectAppFailureFragment,
                activity?.intent?.extras
            )
        }
    )
    /**
     * Throws if called before onCreateView or after onDestroyView, because the binding is null
     * outside that window.
     */
    private fun requireBinding() = binding!!
    private val helper: ExternalIntents by lazy { ExternalIntents(requireContext(), true) }

    private fun handleConnectAppViewEffect(viewEffect: ConnectAppViewEffect) =
        when (viewEffect) {
            ConnectAppViewEffect.CloseScreen -> activity?.finish()
            ConnectAppViewEffect.Ignored -> {
                val startDestination = NavigationIds.startDestination
                val args = activity?.intent?.extras
                findNavController().navigate(startDestination, args)
            }

            ConnectAppViewEffect.NoOp -> AppSettingsOpener.open(requireContext())
            else -> Unit
        }

    private fun handleConnectAppViewState(viewState: ConnectAppViewState) {
        when (viewState) {
            is ConnectAppViewState.ErrorConnecting -> {
                val email = viewState.userEmail?.takeIf { it.isNotEmpty() }?.let { "($it)" } ?: ""
                requireBinding().title.also { textView ->
                    val textRes = HeaderBinding.failureDescription
                    val supportEmail = viewState.supportEmail
                    textView.text = getString(textRes, email, supportEmail)
                    // Only the support email part of the text becomes clickable. A tap passes the
                    // linked text on to openEmail.
                    TextViewHelpers.linkifyTextPart(
                        view = textView,
                        partToBeLinked = supportEmail,
                        linkColorResId = BadgeConstants.linkColor,
                        linkUnderline = false,
                        onLinkClickListener = { _, email -> openEmail(email) }
                    )
                }
            }

            is ConnectAppViewState.UnknownError -> activity?.finish()
            is ConnectAppViewState.Connected,
            is ConnectAppViewState.Loaded -> timber.log.Timber.d("Nothing to do")
        }
    }

    private fun observeViewStates() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // handlers never touch a cleared binding.
        viewModel.connectAppViewState.observe(viewLifecycleOwner, ::handleConnectAppViewState)
        viewModel.connectAppViewEffect.observe(
            viewLifecycleOwner,
            EventObserver(::handleConnectAppViewEffect)
        )
    }

    /**
     * Opens the system application mail client
     */
    private fun openEmail(email: String): Boolean {
        // A blank address returns false without building an intent.
        if (email.isBlank()) {
            return false
        }

        // Any exception from building or starting the intent is caught and reported as false, for
        // example ActivityNotFoundException when no activity can handle it.
        return runCatching {
            val intent = helper.createEmailIntent(email, null, null)
            startActivity(intent)
        }.isSuccess
    }

    private fun onSupportClick(view: View) {
        viewModel.dispatch(ConnectAppAction.Cancel)
    }

    private fun onRetryClick(view: View) {
        viewModel.dispatch(ConnectAppAction.Connect)
    }

    private fun setup() {
        observeViewStates()
        requireBinding().run {
            primaryButton.setOnClickListener(::onSupportClick)
            secondaryButton.setOnClickListener(::onRetryClick)
        }
        // Dispatched last, after observers and click listeners are registered, so this screen can
        // react to the resulting state.
        viewModel.dispatch(ConnectAppAction.NotifyStepLoaded(step = ConnectStep.FAILURE))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ButtonPairBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the destroyed view hierarchy. Any requireBinding call
        // after this point fails.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}
