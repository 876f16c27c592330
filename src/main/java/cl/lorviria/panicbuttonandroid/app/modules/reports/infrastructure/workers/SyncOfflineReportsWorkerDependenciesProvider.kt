/*
 * Builds the worker's collaborators in one place: a notification builder bound to the given
 * context, the sync use case from the reports module's provider, and the crash reporter. The
 * worker reads all three through this object.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers

import android.content.Context
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.reports.di.SyncOfflineReportsProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncOfflineReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications.NotificationBuilder
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications.WorkerNotificationBuilder
import kotlinx.coroutines.CoroutineDispatcher

object SyncOfflineReportsWorkerDependenciesProvider {
    /**
     * Builds a new builder on every call rather than caching one.
     */
    fun provideNotificationBuilder(context: Context): NotificationBuilder {
        return WorkerNotificationBuilder(context)
    }

    fun provideSyncOfflineReports(
        context: Context,
        workDispatcher: CoroutineDispatcher
    ): SyncOfflineReports {
        return SyncOfflineReportsProvider.provide(
            context.applicationContext,
            workDispatcher
        )
    }

    fun provideCrashTracker(): CrashReporter {
        // Returns the CrashReporter object itself, so every caller shares that same instance.
        return CrashReporter
    }
}
