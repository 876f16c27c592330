/*
 * Assembles a NotificationsSettingsViewModelFactory from a Context and a saved-state owner. The
 * repository comes from ReportSettingsDataSourceFactory.create, and Analytics and CrashReporter
 * are passed as instances by their own names. Each call creates a new data source and a new
 * factory.
 */
package cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation

import android.app.Application
import android.content.Context
import android.os.Bundle
import analytics.Analytics
import app.crash.CrashReporter
import datasource.ReportSettingsDataSourceFactory
import savedstate.SavedStateOwner

object NotificationsSettingsViewModelFactoryProvider {
    fun provide(
        context: Context,
        viewOwner: SavedStateOwner,
        defaultArgs: Bundle? = null,
    ): NotificationsSettingsViewModelFactory {
        val notificationsSettingsDataSourceFactory = ReportSettingsDataSourceFactory.create(context, false)
        val analytics: Analytics = Analytics
        val crashTracker: CrashReporter = CrashReporter
        // Throws ClassCastException if the application context is not an Application.
        val application: Application = context.applicationContext as Application
        return NotificationsSettingsViewModelFactory(
            notificationsSettingsRepository = notificationsSettingsDataSourceFactory,
            analytics = analytics,
            crashTracker = crashTracker,
            application = application,
            owner = viewOwner,
            defaultArgs = defaultArgs,
        )
    }
}
