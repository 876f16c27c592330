/*
 * Creates MyAddressesViewModel from the injected use cases, analytics and crash reporter, plus a
 * SavedStateHandle supplied by the AndroidX saved-state factory base class. The owner and bundle
 * go to that base class, which supplies the handle's stored and default state for each view-model
 * key.
 */
package addresses.ui

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.subscriptions2.GetSubscriptionStateAsFlow
import app.useraddresses.ObserveUserAddressesUseCase
import cl.lorviria.useraddresses.presentation.myaddresses.MyAddressesViewModel

class AddressesViewModelFactory(
    private val getUserAddressesFlow: ObserveUserAddressesUseCase,
    private val getSubscriptionStateAsFlow: GetSubscriptionStateAsFlow,
    private val analytics: AddressAnalytics,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * modelClass is never consulted. The result is always a MyAddressesViewModel cast to T, which
     * needs the unchecked-cast suppression.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return MyAddressesViewModel(
            getUserAddressesFlow = getUserAddressesFlow,
            getSubscriptionStateAsFlow = getSubscriptionStateAsFlow,
            analytics = analytics,
            crashTracker = crashTracker,
            savedStateHandle = handle
        ) as T

    }
}
