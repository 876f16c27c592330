/*
 * Drives the saved-addresses screen. On creation it records a view, then merges the user's address
 * list with the subscription state into list items. It publishes a loading or loaded state, a
 * show-or-dismiss card effect and one-shot navigation events. Each combined emission refreshes the
 * cached subscription state and address count, which the click handlers read to pick a
 * destination. An add-address deep link is held until the first list arrives, and UI actions reach
 * the handlers through dispatch.
 */
package cl.lorviria.useraddresses.presentation.myaddresses

import addresses.ui.AddressAnalytics
import addresses.ui.AddressEmptyAction
import addresses.ui.AddressListItem
import addresses.ui.AddressListMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.subscriptions2.GetSubscriptionStateAsFlow
import app.ui.util.LiveDataUtils
import app.useraddresses.ObserveUserAddressesUseCase
import billing2.UserSubscription
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent.BenefitSource
import app.address.UserAddress
import hostnavigation.HostIntentActions
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class MyAddressesViewModel(
    private val getUserAddressesFlow: ObserveUserAddressesUseCase,
    private val getSubscriptionStateAsFlow: GetSubscriptionStateAsFlow,
    private val analytics: AddressAnalytics,
    private val crashTracker: CrashReporter,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Screen state and card effect are plain LiveData, so an observer that attaches later gets the
     * last posted value again. Navigation is wrapped in Event instead.
     */
    private val _addressesViewState = MutableLiveData<AddressesState>()
    private val _unlockAddressesCardViewState = MutableLiveData<AddressesEffect>()
    private val _addressesViewEffect = MutableLiveData<Event<AddressesNavigation>>()

    val addressesViewEffect: LiveData<Event<AddressesNavigation>> get() = _addressesViewEffect
    val addressesViewState: LiveData<AddressesState> get() = _addressesViewState
    val unlockAddressesCardViewState: LiveData<AddressesEffect> get() = _unlockAddressesCardViewState
    /**
     * Read once, on first access, from the saved state under "user_addresses.args". It is null
     * when the key is absent, and then both parse calls below receive null.
     */
    private val navigationArgs by lazy {
        savedStateHandle.get<HostIntentActions.NavigationArgs>("user_addresses.args")
    }
    private val navigationSource by lazy {
        HostIntentActions.NavigationSource.parse(navigationArgs?.source)
    }
    private val navigationAction by lazy {
        HostIntentActions.NavigationAction.parse(navigationArgs?.action)
    }

    /**
     * Stays UnknownStatus until the combined flow first emits, and handlers that run before that
     * see it.
     */
    private var currentSubscriptionState: UserSubscription.SubscriptionStatus = UserSubscription.SubscriptionStatus.UnknownStatus()

    /**
     * null means no address list has been received yet. handleNavigationAction uses this to decide
     * whether to defer.
     */
    private var currentAddressesSize: Int? = null

    private var pendingNavigationAction: HostIntentActions.NavigationAction? = null

    /**
     * loadData() runs before handleNavigationAction(), so an AddAddress deep link is held until
     * the first list arrives and is then handled through onTryAddAddress().
     */
    init {
        analytics.trackAddressesView(navigationSource)
        loadData()
        handleNavigationAction(navigationAction)
    }

    private fun handleNavigationAction(action: HostIntentActions.NavigationAction) {
        when (action) {
            // Running now with a null count would fail the == 0 check. Without an active
            // subscription, that would send the user to search even with no addresses, so the
            // action is stored instead.
            HostIntentActions.NavigationAction.AddAddress -> if (currentAddressesSize == null) {
                pendingNavigationAction = action
            } else {
                onTryAddAddress()
            }
            else -> Unit
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then re-runs the lambda whenever
            // either emits. The lambda caches state and size before mapping, so the collector and
            // the handlers read fresh values.
            getUserAddressesFlow()
                .combine(getSubscriptionStateAsFlow()) { addresses, state ->
                    currentSubscriptionState = state
                    currentAddressesSize = addresses.size
                    with(AddressListMapper) {
                        addresses.buildItems(
                            subscriptionState = state,
                            onAddAddressItemSelected = ::onTryAddAddress,
                            onAddressItemSelected = ::onAddressItemSelected
                        )
                    }
                }
                .onStart {
                    // Posted when collection starts, before any combined value.
                    _addressesViewState.postValue(AddressesState.Loading)
                }.catch { throwable ->
                    crashTracker.logThrowable(throwable)
                    // After an upstream error the flow completes, so the list stops updating from
                    // here on. The user is sent to add an address instead.
                    LiveDataUtils.postEvent(_addressesViewEffect, AddressesNavigation.NavigateToAddAddress)
                }.collect { items ->
                    _addressesViewState.postValue(
                        AddressesState.Loaded(
                            uiModelList = items,
                            subscriptionState = currentSubscriptionState
                        )
                    )
                    // Only AddressItem rows are counted, and any other item kinds from the mapper
                    // are ignored.
                    val addressesCount = items.count { it is AddressListItem.AddressItem }
                    updateUnlockAddressesCardViewState(addressesCount, currentSubscriptionState)
                    pendingNavigationAction?.let {
                        // Cleared before re-handling so that later emissions do not repeat the
                        // navigation. currentAddressesSize is set by now, so the call goes
                        // straight to onTryAddAddress.
                        pendingNavigationAction = null
                        handleNavigationAction(it)
                    }
                }
        }
    }

    private fun onAddressItemSelected(address: UserAddress) {
        Timber.d("Selected address: {$address}")
        LiveDataUtils.postEvent(
            _addressesViewEffect,
            if (address.isPrimary || currentSubscriptionState.isActive()) {
                AddressesNavigation.NavigateToDetail(address.addressId)
            } else {
                AddressesNavigation.NavigateToBenefits(BenefitSource.AddressItemBlocked)
            }
        )
    }

    private fun onCardUnlockASelected(cardType: AddressEmptyAction) {
        LiveDataUtils.postEvent(
            _addressesViewEffect,
            AddressesNavigation.NavigateToBenefits(
                when (cardType) {
                    AddressEmptyAction.AddMore -> {
                        BenefitSource.MyAddressesJoinSub
                    }
                    AddressEmptyAction.Recover -> {
                        BenefitSource.MyAddressesRecoverySub
                    }
                }
            )
        )
    }

    private fun onTryAddAddress() {
        analytics.trackAddAddressIntention()
        // Example: 0 addresses gives NavigateToHome whatever the subscription state. 3 addresses
        // without an active subscription give NavigateToSearch. A still-null count without an
        // active subscription also gives NavigateToSearch.
        val shouldGoToMapToAdd = currentAddressesSize == 0 || currentSubscriptionState.isActive()
        val navigation = if (shouldGoToMapToAdd) {
            AddressesNavigation.NavigateToHome
        } else {
            AddressesNavigation.NavigateToSearch
        }
        LiveDataUtils.postEvent(_addressesViewEffect, navigation)
    }

    private fun updateUnlockAddressesCardViewState(
        addressesCount: Int,
        subscriptionState: UserSubscription.SubscriptionStatus
    ) {
        // This is a type check on ActiveStatus, not a call to isActive(). Example when not active:
        // 0 addresses dismisses the card, 1 shows AddMore and 3 show Recover.
        val showCard = when (subscriptionState) {
            is UserSubscription.SubscriptionStatus.ActiveStatus -> false
            else -> addressesCount != 0
        }
        if (!showCard) {
            _unlockAddressesCardViewState.postValue(AddressesEffect.DismissCardSheet)
        } else {
            AddressesEffect.ShowCardSheet(
                cardType = if (addressesCount > 1) {
                    AddressEmptyAction.Recover
                } else {
                    AddressEmptyAction.AddMore
                }
            ).run {
                _unlockAddressesCardViewState.postValue(this)
            }
        }
    }

    fun dispatch(action: MyAddressesAction) {
        when (action) {
            is MyAddressesAction.CardUnlockSelected -> onCardUnlockASelected(action.cardType)
            is MyAddressesAction.RequestAddAddress -> onTryAddAddress()
            MyAddressesAction.NavigationRequested -> {
                // Depends only on the deep-link action read at creation, not on the list. An
                // add-address link with a source becomes a CustomCampaign carrying that source,
                // and one without a source becomes DeepLinkCampaign.
                val originActionBenefitSource = when(navigationAction) {
                    HostIntentActions.NavigationAction.AddAddress -> {
                        navigationArgs?.source?.let {
                            BenefitSource.CustomCampaign(it)
                        } ?: BenefitSource.DeepLinkCampaign
                    }
                    HostIntentActions.NavigationAction.Default -> BenefitSource.AddAddressBlocked
                }
                LiveDataUtils.postEvent(
                    _addressesViewEffect,
                    AddressesNavigation.NavigateToBenefits(originActionBenefitSource)
                )
            }
        }
    }
}
