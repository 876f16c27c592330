/*
 * Builds NotificationsSettingsViewModel from the repository, crash reporter, analytics and
 * Application captured at construction, plus the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies for each key from the owner and defaultArgs.
 */
package cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation

import android.app.Application
import android.os.Bundle
import analytics.Analytics
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.crash.CrashReporter
import app.usersettings.domain.SettingsRepository
import savedstate.SavedStateOwner

class NotificationsSettingsViewModelFactory(
    private val notificationsSettingsRepository: SettingsRepository,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    private val application: Application,
    owner: SavedStateOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // modelClass is never inspected, so callers must request NotificationsSettingsViewModel;
        // any other T receives this type, and the cast fails only where the result is used as that
        // T.
        @Suppress("UNCHECKED_CAST")
        return NotificationsSettingsViewModel(
            settingsRepository = notificationsSettingsRepository,
            analytics = analytics,
            crashTracker = crashTracker,
            application = application,
            savedStateHandle = handle
        ) as T
    }
}
