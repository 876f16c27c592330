/*
 * Builds a VeldeTorViewModelFactory with its dependencies. It makes two repositories from
 * ReportSettingsDataSourceFactory, both with the same context and enabled flag. The app message
 * repository is shared by the fetch and update use cases. The settings repository is wrapped in
 * UpdateNotificationSettings inside UpdateReportNotifications. A null coroutine scope is passed
 * through unchanged.
 */
package veldetor.ui

import android.content.Context
import analytics.Analytics
import app.crash.CrashReporter
import datasource.ReportSettingsDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import usersettings.usecases.FetchAppMessageSettings
import usersettings.usecases.UpdateAppMessageSettings
import usersettings.usecases.UpdateNotificationSettings
import usersettings.usecases.UpdateReportNotifications

object VeldeTorFactoryProvider {

    /**
     * JvmStatic lets Java call this directly on the class.
     */
    @JvmStatic
    fun createFactory(
        context: Context,
        coroutineScope: CoroutineScope?,
        enabled: Boolean
    ): VeldeTorViewModelFactory {
        val reportSettingsFactory = ReportSettingsDataSourceFactory
        val appMessageSettingsRepository = reportSettingsFactory
            .createAppMessageSettingsRepository(context, enabled)
        val settingsRepository = reportSettingsFactory
            .createSettingsRepository(context, enabled)
        return VeldeTorViewModelFactory(
            FetchAppMessageSettings(appMessageSettingsRepository),
            UpdateAppMessageSettings(appMessageSettingsRepository),
            UpdateReportNotifications(UpdateNotificationSettings(settingsRepository)),
            NotificationModalTracker(Analytics),
            coroutineScope,
            CrashReporter,
        )
    }
}
