/*
 * Builds the notifications screen's view model from dependencies handed in at construction,
 * implementing the lifecycle factory interface so the framework can request the view model through
 * it.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.crash.CrashReporter
import app.notifications2.NotificationsRepository
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.data.preferences.ShowcasePreferences
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class NotificationsViewModelFactory(
    private val authStore: AuthenticationStoreAdapter,
    private val getSessionUser: GetSessionUser,
    private val notificationsRepository: NotificationsRepository,
    private val getMessagesCounters: GetMessagesCounters,
    private val showcasePreferences: ShowcasePreferences,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
) : ViewModelProvider.Factory {

    /**
     * Every call makes a new NotificationsViewModel from the same held instances, so view models
     * from one factory share their repositories, use cases and reporters; the requested class is
     * not consulted.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NotificationsViewModel(
            authStore,
            getSessionUser,
            notificationsRepository,
            getMessagesCounters,
            showcasePreferences,
            analytics,
            crashTracker,
        ) as T
    }
}
