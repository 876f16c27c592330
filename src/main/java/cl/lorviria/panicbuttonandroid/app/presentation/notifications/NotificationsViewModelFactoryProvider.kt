/*
 * Wires the notifications view model factory with concrete dependencies, taking repositories from
 * RepositoryProvider and building the use cases and preferences on the spot.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.crash.CrashReporter
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.preferences.ShowcasePreferences
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser

object NotificationsViewModelFactoryProvider {
    /**
     * Each call builds a fresh auth store, use cases and preferences, so factories from separate
     * calls share none of these; the context goes only to the rooms-info repository and the
     * showcase preferences.
     */
    fun provide(context: Context): ViewModelProvider.Factory {
        // One auth store instance is shared by the view model and the session use case
        val authStore = AuthenticationStoreAdapterImpl()
        // Analytics and CrashReporter are passed as objects rather than as instances built here.
        return NotificationsViewModelFactory(
            authStore = authStore,
            getSessionUser = GetSessionUser(
                usersRepository = RepositoryProvider.provideUsersRepository(),
                authStore = authStore,
            ),
            notificationsRepository = RepositoryProvider.provideNotificationRepository(),
            getMessagesCounters = GetMessagesCounters(
                RepositoryProvider.provideUserRoomsInfoRepository(context)
            ),
            showcasePreferences = ShowcasePreferences(context),
            analytics = Analytics,
            crashTracker = CrashReporter,
        )
    }
}
