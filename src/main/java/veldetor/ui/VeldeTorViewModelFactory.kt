/*
 * Supplies VeldeTorViewModel instances to the lifecycle ViewModelProvider. It holds the use cases,
 * tracker, optional coroutine scope and crash reporter given at construction. Each create call
 * builds a new view model from these same objects, so every view model from one factory shares
 * them.
 */
package veldetor.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.crash.CrashReporter
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorViewModel
import kotlinx.coroutines.CoroutineScope
import usersettings.usecases.FetchAppMessageSettings
import usersettings.usecases.UpdateAppMessageSettings
import usersettings.usecases.UpdateReportNotifications

/**
 * Parameters are passed to VeldeTorViewModel positionally in this order.
 */
class VeldeTorViewModelFactory(
    private val getCurrentAppMessageSettings: FetchAppMessageSettings,
    private val updateAppMessageSettings: UpdateAppMessageSettings,
    private val deactivateMarketNotificationSettings: UpdateReportNotifications,
    private val veldeTorAnalytics: NotificationModalTracker,
    private val coroutineScope: CoroutineScope?,
    private val crashTracker: CrashReporter,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked: only requests for
     * VeldeTorViewModel or a supertype succeed; others fail at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VeldeTorViewModel(
        getCurrentAppMessageSettings,
        updateAppMessageSettings,
        deactivateMarketNotificationSettings,
        veldeTorAnalytics,
        coroutineScope,
        crashTracker,
    ) as T
}
