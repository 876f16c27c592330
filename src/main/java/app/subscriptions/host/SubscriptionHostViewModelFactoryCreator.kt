/*
 * Builds a SubscriptionHostViewModelFactory wired to the CrashTracker object.
 */
package app.subscriptions.host

import android.content.Context
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashTracker

object SubscriptionHostViewModelFactoryCreator {
    /**
     * context is not used; owner and default pass straight to the factory.
     */
    fun createViewModelFactory(
        context: Context,
        owner: SavedStateRegistryOwner,
        default: Bundle?,
    ): SubscriptionHostViewModelFactory =
        SubscriptionHostViewModelFactory(CrashTracker, owner, default)
}
