/*
 * Saved-state factory that builds SubscriptionHostViewModel from the SavedStateHandle it is given
 * and the injected CrashTracker.
 */
package app.subscriptions.host

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashTracker
import cl.lorviria.subscriptions.core.host.presentation.SubscriptionHostViewModel

/**
 * Creates [SubscriptionHostViewModel] with [CrashTracker] and [SavedStateHandle].
 */
class SubscriptionHostViewModelFactory(
    private val crashTracker: CrashTracker,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Only valid for SubscriptionHostViewModel: key and modelClass are never read, and the
     * unchecked cast to T makes any other requested class fail where the result is used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = SubscriptionHostViewModel(handle, crashTracker) as T
}
