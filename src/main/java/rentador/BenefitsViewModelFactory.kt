/*
 * Creates the benefits screen's RentaDorViewModel from the dependencies given to the constructor
 * plus a SavedStateHandle supplied by the AndroidX saved-state machinery. The owner and bundle go
 * only to AbstractSavedStateViewModelFactory, which uses the bundle as default state when nothing
 * has been saved yet.
 */
package rentador

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import browser.CustomTabLauncher
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsAnalytics
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorViewModel
import connection.SubscriptionConnectionManager
import app.crash.CrashReporter
import subscribe.SubscribeAnalytics
import app.subscriptions2.PurchaseSubscription
import app.subscriptions2.SubscriptionDetailsUseCase

/**
 * Every ViewModel this factory creates shares the same dependency instances, and the
 * SavedStateHandle is the only argument that changes per request. The arguments are passed to
 * RentaDorViewModel by position, so their order must match its constructor.
 */
class BenefitsViewModelFactory(
    private val getSubscriptionDetails: SubscriptionDetailsUseCase,
    private val subscriptionConnectionManager: SubscriptionConnectionManager,
    private val purchaseSubscription: PurchaseSubscription,
    private val crashTracker: CrashReporter,
    private val benefitsAnalytics: BenefitsAnalytics,
    private val subscribeAnalytics: SubscribeAnalytics,
    private val browserProvider: CustomTabLauncher,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * The key and modelClass are ignored. Every request yields a RentaDorViewModel
     * cast to T, so this factory serves only that type.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = RentaDorViewModel(
        getSubscriptionDetails,
        subscriptionConnectionManager,
        purchaseSubscription,
        crashTracker,
        benefitsAnalytics,
        subscribeAnalytics,
        browserProvider,
        handle
    ) as T
}
