/*
 * Shows a list of subscription benefits and a subscribe card, both driven by a view model. Once
 * the view exists, persistent states from two LiveData streams switch between a loading spinner
 * and the filled-in list and card. One-shot effects from two event streams open dialogs. Those
 * dialogs either leave the screen, by popping the back stack or finishing the activity, or finish
 * the activity with a result code. The binding and the view model are shared by every handler, so
 * the handlers are only valid between onCreateView and onDestroyView.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import app.benefits.adapter.BenefitsAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.extensions.ResourceStrings
import databinding.SubscriptionBenefitsBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.events.EventObserver
import billing2.SubscriptionDates
import app.result.OperationResult
import result.toCode
import app.subscription2.BenefitsLauncher
import rentador.BenefitsDialogs
import rentador.BenefitsScreenFactory
import subscriptions.R
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.getActivityExtras
import app.ui.view.setUpOwnedToolbar

/**
 * When factoryProducer is given, its factory replaces the default one from BenefitsScreenFactory,
 * which reads the hosting activity and its extras.
 */
internal class RentaDorFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment() {

    /**
     * The factory lambda runs only on the first access to viewModel, in observeViewStates, so the
     * activity is already attached by then.
     */
    private val viewModel: RentaDorViewModel by viewModels {
        factoryProducer?.invoke() ?: BenefitsScreenFactory.create(
            requireActivity(),
            this,
            this.getActivityExtras()
        )
    }

    /**
     * The adapter lives as long as the fragment, not the view, so it keeps its last items when the
     * view is recreated and setupBenefitsList attaches it again.
     */
    private val adapter: BenefitsAdapter by lazy { BenefitsAdapter(emptyList()) }
    /**
     * This is non-null only between onCreateView and onDestroyView; getBinding throws a
     * NullPointerException if it is called outside that window.
     */
    private var binding: SubscriptionBenefitsBinding? = null
    private fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscriptionBenefitsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here drops the reference to the destroyed view hierarchy while the
        // fragment itself is kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        observeViewStates()

        setupBenefitsList()
        setupSubscribeClick()
    }

    private fun observeViewStates() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a null binding.
        viewModel.benefitsViewState.observe(viewLifecycleOwner) { benefitViewState ->
            this.handleBenefitsState(benefitViewState)
        }

        viewModel.subscribeViewState.observe(viewLifecycleOwner) { subscribeViewState ->
            this.handleSubscribeState(subscribeViewState)
        }

        // EventObserver wraps the effect streams so that a dialog is not shown again when the
        // observer re-registers after the view is recreated.
        viewModel.benefitsViewEffect.observe(
            viewLifecycleOwner,
            EventObserver { benefitsViewEffect ->
                this.handleBenefitsEffect(benefitsViewEffect)
            }
        )

        viewModel.subscribeViewEffect.observe(
            viewLifecycleOwner,
            EventObserver { subscribeViewEffect ->
                this.handleSubscribeEffect(subscribeViewEffect)
            }
        )
    }

    private fun handleBenefitsState(benefitViewState: BenefitsState) {
        when (benefitViewState) {
            BenefitsState.Loading -> setLoadingState(true)

            is BenefitsState.Loaded -> {
                setupToolbar(benefitViewState.navigationType)
                adapter.update(benefitViewState.uiModelList)
                // Order matters here: setLoadingState(false) makes the card visible, and the next
                // line then hides it again when the subscription is active. Swapping the two lines
                // would always leave the card showing.
                setLoadingState(false)

                getBinding().subscribeCardView.visibility =
                    if (!benefitViewState.subscriptionState.isActive()) View.VISIBLE
                    else View.GONE
            }

            is BenefitsState.UnknownError -> {
                // On an error the list becomes visible, and the card is hidden right after
                // setLoadingState shows it.
                setLoadingState(false)
                getBinding().subscribeCardView.visibility = View.GONE
            }
        }
    }

    private fun handleSubscribeState(subscribeViewState: SubscriptionState) {
        when (subscribeViewState) {
            // The button stays disabled until details arrive. The card shows "..." as the name and
            // price, and because isSubscribed is null it uses the price text.
            SubscriptionState.IdleState -> {
                setSubscribeButtonEnabled(false)
                bindSubscribeCard("...", "...", null)
            }

            is SubscriptionState.ErrorSubscribing -> {
                setSubscribeButtonEnabled(false)
                bindSubscribeCard(" - ", " - ", null)
            }

            is SubscriptionState.SubscriptionDetailsLoaded -> {
                setSubscribeButtonEnabled(true)

                // The short name is preferred and the full name is used when it is null. The card
                // reads as subscribed only if the status derived from the user's subscription
                // dates is active.
                subscribeViewState.subscriptionDetails.run {
                    bindSubscribeCard(
                        productTypeName = shortName ?: name,
                        monthlyPrice = price.formattedPrice,
                        isSubscribed = SubscriptionDates.statusOf(userSubscription).isActive()
                    )
                }
            }
        }
    }

    private fun handleBenefitsEffect(benefitsViewEffect: BenefitsError) {
        when (benefitsViewEffect) {
            is BenefitsError.UnknownError -> {
                showDismissDialog {
                    // popBackStack returns false when nothing is left to pop, for example when
                    // this screen is the first destination, so the whole activity is finished
                    // instead.
                    val navigationSuccessful = findNavController().popBackStack()
                    if (!navigationSuccessful) requireActivity().finish()
                }
            }
        }
    }

    private fun handleSubscribeEffect(subscribeViewEffect: SubscribeResult) {
        when (subscribeViewEffect) {
            is SubscribeResult.Subscribed -> {
                // runCatching swallows the IllegalStateException that requireContext throws if the
                // fragment is detached when the effect arrives, along with any other error from
                // building the dialog.
                runCatching {
                    BenefitsDialogs.createBenefitsDialog(
                        context = requireContext(),
                        onBodyLinkClicked = { alertDialog ->
                            alertDialog?.dismiss()
                            viewModel.dispatch(ViewAction.RetryAction)
                        },
                        onButtonClicked = { _, alertDialog ->
                            alertDialog?.dismiss()
                            finishWithResult(subscribeViewEffect.flowResult)
                        },
                    ).show()
                }
            }
            is SubscribeResult.FailureSubscribing -> {
                runCatching {
                    BenefitsDialogs.showDialog(
                        requireContext(),
                        { finishWithResult(subscribeViewEffect.flowResult) },
                    )
                }
            }
        }
    }

    private fun setupToolbar(navigationType: BenefitsLauncher.NavigationType): Toolbar {
        val view = getBinding().toolbar

        // DEFAULT gets a themed navigation built from the context, and POPUP gets up navigation.
        // Either config may be null.
        val navigationModel = when (navigationType) {
            BenefitsLauncher.NavigationType.DEFAULT -> FragmentToolbarConfig.createThemedNavigation(requireContext())
            BenefitsLauncher.NavigationType.POPUP -> FragmentToolbarConfig.createUpNavigation()
        }

        // With a null model the toolbar is left unconfigured and the failure is only logged.
        if (navigationModel == null) {
            Timber.e("Null navigation model")
        } else {
            this.setUpOwnedToolbar(
                toolbar = view,
                config = FragmentToolbarConfig.createNavigationOnlyConfig(navigationModel),
            )
        }

        return view
    }

    private fun setupSubscribeClick() {
        getBinding().subscribeCardView.subscribeButton
            .onClick = { viewModel.dispatch(ViewAction.BackAction) }
    }

    /**
     * The context defaults to the attached one, which is why this must run after the fragment is
     * attached.
     */
    private fun setupBenefitsList(context: Context = requireContext()) {
        getBinding().benefitsListView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RentaDorFragment.adapter
        }
    }

    private fun setSubscribeButtonEnabled(isEnabled: Boolean) {
        getBinding().subscribeCardView.subscribeButton.isEnabled = isEnabled
    }

    private fun bindSubscribeCard(productTypeName: String, monthlyPrice: String, isSubscribed: Boolean?) {
        getBinding().subscribeCardView.apply {
            titleText = requireContext().getString(R.string.subscription_benefits_title, productTypeName)
            descriptionText = requireContext().getString(R.string.subscription_benefits_description)
            // Only an isSubscribed value of exactly true shows the subscribed text. Both false and
            // null format monthlyPrice into the price string.
            subscribeText = (
                if (isSubscribed == true) requireContext().getString(R.string.subscription_benefits_subscribed)
                else requireContext().getString(R.string.subscription_benefits_subscribe_price, monthlyPrice)
            )
        }
    }

    /**
     * A null result does nothing, so the dialog closes but the activity stays open.
     */
    private fun finishWithResult(result: OperationResult?) = result?.let { flowResult: OperationResult ->
        requireActivity().run {
            // The result code comes from OperationResult.toCode, and the empty Intent carries no
            // extras.
            setResult(flowResult.toCode(), Intent())
            finish()
        }
    }

    private fun showDismissDialog(onDismissListener: () -> Unit) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = requireContext(),
            title = DialogContent.ResourceContent(ResourceStrings.generic_error_title),
            messageContent = DialogContent.ResourceContent(R.string.subscription_benefits_error_message),
            positiveResId = android.R.string.ok,
            positiveCallback = onDismissListener
        )
    }

    private fun setLoadingState(isLoading: Boolean) {
        getBinding().apply {
            // For isLoading = true the list and card are hidden and the progress view is shown.
            // For false the list and card are shown and the progress view is hidden.
            benefitsListView.isVisible = !isLoading
            subscribeCardView.isVisible = !isLoading
            progressView.isGone = !isLoading
        }
    }

    companion object
}
