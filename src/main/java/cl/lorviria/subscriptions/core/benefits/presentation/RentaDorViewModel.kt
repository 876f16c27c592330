/*
 * Drives a benefits screen and a subscription purchase. On creation it parses launch arguments
 * from the SavedStateHandle, then collects the billing connection flow. Each time that flow
 * reports CONNECTED, it loads subscription details and maps them into benefit items. Lasting
 * screen state goes out through benefitsViewState and subscribeViewState, while one-shot errors
 * and purchase results go out as Event wrappers through the two effect LiveData. A purchase can
 * start only after subscribeViewState holds SubscriptionDetailsLoaded, because the purchase path
 * reads the details back from that state.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import subscribe.SubscribeAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing2.BillingConnectionState
import billing2.PurchaseOutcome
import billing2.SubscriptionDates
import billing2.SubscriptionDetails
import billing2.SubscriptionPurchaseDetails
import browser.CustomTabLauncher
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import connection.SubscriptionConnectionManager
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.subscription2.BenefitsLauncher
import app.ui.util.LiveDataUtils
import app.subscriptions.host.SubscriptionNavigationArgs
import result.Result
import timber.log.Timber
import app.subscriptions2.PurchaseSubscription
import app.subscriptions2.SubscriptionDetailsUseCase

/**
 * All collaborators are injected, and savedStateHandle is read only through the lazy
 * navigationArgs.
 */
class RentaDorViewModel(
    private val getSubscriptionDetails: SubscriptionDetailsUseCase,
    private val subscriptionConnectionManager: SubscriptionConnectionManager,
    private val purchaseSubscription: PurchaseSubscription,
    private val crashTracker: CrashReporter,
    private val benefitsAnalytics: BenefitsAnalytics,
    private val subscribeAnalytics: SubscribeAnalytics,
    private val browserProvider: CustomTabLauncher,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    // region ViewModel variables
    private val _benefitsViewState: MutableLiveData<BenefitsState> = MutableLiveData()
    val benefitsViewState: LiveData<BenefitsState> = _benefitsViewState

    private val _subscribeViewState: MutableLiveData<SubscriptionState> = MutableLiveData()
    val subscribeViewState: LiveData<SubscriptionState> = _subscribeViewState

    private val _benefitsViewEffect: MutableLiveData<Event<BenefitsError>> = MutableLiveData()
    val benefitsViewEffect: LiveData<Event<BenefitsError>> = _benefitsViewEffect

    private val _subscribeViewEffect: MutableLiveData<Event<SubscribeResult>> = MutableLiveData()
    val subscribeViewEffect: LiveData<Event<SubscribeResult>> = _subscribeViewEffect

    /**
     * This is first read from init. parseBenefitsArgs can yield null, which loadInitialViewState
     * treats as invalid arguments.
     */
    private val navigationArgs by lazy {
        with(SubscriptionNavigationArgs) { savedStateHandle.parseBenefitsArgs() }
    }

    /**
     * Loading starts as soon as the ViewModel is built. LiveData hands the latest state to
     * observers that attach later.
     */
    init {
        loadInitialViewState()
    }
    // endregion

    // region ViewModel code
    private fun loadInitialViewState() {
        // When the arguments are missing, the error is logged and reported and an UnknownError
        // effect is posted. No connection is started, so both view states stay unset.
        val navigationArgs = this.navigationArgs ?: run {
            IllegalArgumentException("Invalid navigation arguments")
                .also {
                    Timber.e(it)
                    crashTracker.logException(it)
                    LiveDataUtils.postEvent(_benefitsViewEffect, BenefitsError.UnknownError(IllegalArgumentException("navigationArgs")))
                }
            return
        }

        launchConnectionForSubscriptionWith(navigationArgs)
    }

    private fun launchConnectionForSubscriptionWith(args: BenefitsLauncher.BenefitsLaunchArgs) {
        // The collection lives in viewModelScope, so it is cancelled when the ViewModel is
        // cleared. Each CONNECTED emission loads the details again, so a reconnect repeats the
        // load and the benefits analytics event.
        viewModelScope.launch {
            subscriptionConnectionManager.connectionState().onStart {
                // onStart runs before the first emission. It shows Loading and resets the
                // subscribe state to IdleState, which blocks a purchase until details load. These
                // assignments use value, so they must run on the main thread.
                _benefitsViewState.value = BenefitsState.Loading
                _subscribeViewState.value = SubscriptionState.IdleState
            }.catch {
                // An error from the connection flow ends the collection, and handleFatalError
                // leaves the benefits state at UnknownError.
                handleFatalError(it)
            }.collect { state ->
                Timber.tag(TAG).d("Subscription connection state changed {$state}")
                when (state) {
                    BillingConnectionState.CONNECTED -> loadSubscriptionDataWith(args)
                    // A disconnect is only logged, and the current view state is kept. Other
                    // connection states are ignored.
                    BillingConnectionState.DISCONNECTED -> logError(BillingProviderException("Billing client state disconnected"))
                    else -> {}
                }
            }
        }
    }

    private suspend fun loadSubscriptionDataWith(
        args: BenefitsLauncher.BenefitsLaunchArgs
    ) {
        // The connection flow's collect suspends here until this details flow completes, so the
        // next connection state is not handled until the load ends.
        getSubscriptionDetails(args.subscriptionId)
            .catch {
                handleFatalError(it)
            }
            .collect { details ->
                with(BenefitsMapper) { details.loadBenefits(
                    { onReadMoreBenefitsItemSelected(it.readMoreLink) },
                    { onReadMoreBenefitsItemSelected(it.manageSubscriptionLink) },
                    { restoreLink -> onRestoreSubscriptionSelected(restoreLink) }
                ) }.let { result ->
                    when (result) {
                        is Result.Success -> {
                            // Both states are set together, so the subscribe state holds the same
                            // details that onStartSubscribeViewSelected later reads.
                            _benefitsViewState.value = BenefitsState.Loaded(result.value, args.navigationType, SubscriptionDates.statusOf(details.userSubscription))
                            _subscribeViewState.value = SubscriptionState.SubscriptionDetailsLoaded(details)

                            benefitsAnalytics.trackBenefitsView(details, args.toBenefitSource())
                            Timber.tag(TAG).d("Loaded subscription: $details")
                        }
                        is Result.Failure -> {
                            // A failure from the mapper is handled the same way as an error thrown
                            // by the details flow.
                            handleFatalError(result.throwable)
                        }
                        else -> {}
                    }
                }
            }
    }

    // region Loading event handling
    private fun handleFatalError(it: Throwable) {
        // The error is logged first. It is then posted as a one-shot effect and also stored as the
        // benefits state, so the screen shows it both as a transient event and as a lasting state.
        logError(it)
        LiveDataUtils.postEvent(_benefitsViewEffect, BenefitsError.UnknownError(it))
        _benefitsViewState.value = BenefitsState.UnknownError(it)
    }

    private fun logError(it: Throwable) {
        // A BillingProviderException is logged as a warning and recorded with its formatted
        // details. Any other throwable goes only to logThrowable.
        if (it is BillingProviderException) {
            Timber.tag(TAG).w(it)
            crashTracker.recordWithLogs(it, it.formatDetails())
        } else {
            crashTracker.logThrowable(it)
        }
    }
    // endregion

    // region Subscription purchase handling
    private fun onReadMoreBenefitsItemSelected(link: String): kotlin.Result<Unit> {
        // Errors from opening the browser are captured into kotlin.Result instead of propagating,
        // so a failing link does not throw into the caller.
        return try {
            browserProvider.open(link)
            kotlin.Result.success(Unit)
        } catch (throwable: Throwable) {
            kotlin.Result.failure(throwable)
        }
    }

    private fun onRestoreSubscriptionSelected(link: String): kotlin.Result<Unit> {
        return try {
            browserProvider.open(link)
            kotlin.Result.success(Unit)
        } catch (throwable: Throwable) {
            kotlin.Result.failure(throwable)
        }
    }
    //endregion

    private fun onStartSubscribeViewSelected() {
        // asLoaded yields null unless the state is SubscriptionDetailsLoaded, for example while it
        // is IdleState or ErrorSubscribing. In that case only a warning is logged and no purchase
        // starts.
        _subscribeViewState.value?.asLoaded()?.subscriptionDetails?.let { details ->
            benefitsAnalytics.trackSubscribeFromDetails(details, RentaDorEvent.BenefitSource.BenefitsView)
            viewModelScope.launch {
                purchaseSubscription(details.id)
                    .catch { throwable ->
                        Timber.tag(TAG).d("purchaseSubscription.catch invoked")
                        // This catch handles only errors thrown by the purchase flow. Here the
                        // subscribe state becomes ErrorSubscribing, unlike a Failure outcome, which
                        // leaves the state unchanged.
                        logError(throwable)
                        _subscribeViewState.value = SubscriptionState.ErrorSubscribing(throwable)
                        LiveDataUtils.postEvent(_subscribeViewEffect, SubscribeResult.FailureSubscribing(SubscriptionNavigationArgs.toFailureResult(navigationArgs)))
                    }
                    .collect { state ->
                        when (state) {
                            PurchaseOutcome.Idle -> Timber.tag(TAG).i("Subscription flow launched")
                            is PurchaseOutcome.Success -> {
                                // A successful purchase passes its purchase details, so withTrial
                                // comes from isPurchased and the purchase id is set.
                                trackSubscribeAnalytics(details, state.purchase)
                                Timber.tag(TAG).i("Subscription purchased successfully | ${state.purchase}")
                                LiveDataUtils.postEvent(_subscribeViewEffect, SubscribeResult.Subscribed(SubscriptionNavigationArgs.toSuccessResult(navigationArgs)))
                            }
                            // The already-owned and cancelled outcomes only log. They post no
                            // effect and leave the subscribe state unchanged.
                            PurchaseOutcome.ItemAlreadyOwned -> Timber.tag(TAG).i("Subscription already purchased")
                            is PurchaseOutcome.Failure -> {
                                // A failure passes null, so withTrial is false and no purchase id
                                // is set. providerRawValue is wrapped so that logError records it
                                // through the BillingProviderException branch.
                                trackSubscribeAnalytics(details, null)
                                Timber.tag(TAG).d("Purchase state failure")
                                logError(BillingProviderException(state.providerRawValue))
                                LiveDataUtils.postEvent(_subscribeViewEffect, SubscribeResult.FailureSubscribing(SubscriptionNavigationArgs.toFailureResult(navigationArgs)))
                            }
                            PurchaseOutcome.Cancelled -> Timber.tag(TAG).d("User has canceled the purchase flow")
                            else -> {}
                        }
                    }
            }
        } ?: run {
            Timber.tag(TAG).w("Could not parse current viewState to SubscriptionDetailsLoaded")
        }
    }

    private fun trackSubscribeAnalytics(
        details: SubscriptionDetails,
        purchaseDetails: SubscriptionPurchaseDetails?
    ) {
        // withTrial is false when purchaseDetails is null; otherwise it copies isPurchased.
        val withTrial = purchaseDetails?.isPurchased ?: false
        subscribeAnalytics.setUserProperty {
            setWithTrial(withTrial)
            setSubscriptionName(details.name)
            setPlanName(details.info.planName)
            setNewUser(details.info.newUser)
            setPeriod(details.info.period)
            // The purchase id property is set only when purchase details exist, using orderId
            // converted with toString.
            purchaseDetails?.let { setPurchaseId(it.orderId.toString()) }
        }
        // The user properties are set before the subscribe event is tracked, and the event carries
        // the same withTrial value.
        subscribeAnalytics.trackSubscribe(
            withTrial = withTrial,
            newUser = details.info.newUser,
            period = details.info.period
        )
    }
    // endregion

    fun dispatch(action: ViewAction) {
        // Only BackAction and RetryAction are handled, and any other action is ignored. The
        // kotlin.Result returned by the link opener is discarded here.
        when (action) {
            ViewAction.BackAction -> onStartSubscribeViewSelected()
            ViewAction.RetryAction -> onReadMoreBenefitsItemSelected(LORVIRIA_PREMIUM_URL)
            else -> {}
        }
    }

    /**
     * TESTING
     */
    internal fun setViewStateForTesting(newViewState: SubscriptionState) {
        // Tests can place a SubscriptionDetailsLoaded state here, so the purchase path runs
        // without loading details.
        _subscribeViewState.value = newViewState
    }

    companion object {
        private const val TAG = "RentaDorVM"
        private const val LORVIRIA_PREMIUM_URL = "https://www.safetyapp.example/premium"
    }
}
