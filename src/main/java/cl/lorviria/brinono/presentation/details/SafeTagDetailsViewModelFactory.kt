/*
 * Lets the Android ViewModel framework build the details view model from injected use cases plus a
 * SavedStateHandle. Each constructor dependency is held and passed through unchanged. Owner and
 * bundle go only to the AbstractSavedStateViewModelFactory superclass, which supplies the handle
 * and uses the bundle as default arguments.
 */
package cl.lorviria.brinono.presentation.details

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import brinono.avatar.UpdateSafeTagAvatar
import app.crash.CrashReporter
import safetag.analytics.SafeTagAnalytics
import brinono.usecase.GetUserPhoneNumber
import brinono.usecase.SafeTagRepositoryAction
import brinono.usecase.UnlinkSafeTagItem

internal class SafeTagDetailsViewModelFactory(
    private val getSafeTagItemByNavigation: GetSafeTagDetailsItemByNavigation,
    private val getUserPhoneNumber: GetUserPhoneNumber,
    private val unlinkSafeTagItem: UnlinkSafeTagItem,
    private val updateSafeTagAvatar: UpdateSafeTagAvatar,
    private val updateIsScanNotificationEnabled: SafeTagRepositoryAction.UpdateFlagAction,
    private val crashTracker: CrashReporter,
    private val analytics: SafeTagAnalytics,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {
    /**
     * Ignores key and modelClass and always builds a SafeTagDetailsViewModel. The cast to T is
     * unchecked because of type erasure, so this factory only serves requests for that class.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return SafeTagDetailsViewModel(
            getSafeTagItemByNavigation,
            getUserPhoneNumber,
            unlinkSafeTagItem,
            updateSafeTagAvatar,
            updateIsScanNotificationEnabled,
            crashTracker,
            analytics,
            application,
            handle
        ) as T
    }
}
