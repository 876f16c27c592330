/*
 * Decides whether offline reports or their media still need syncing and, if so, enqueues the
 * background sync work. It checks the session first, then deletes fully synced reports, then
 * queries the admin repository for unsynced media and reports. Outcomes use the nested sealed
 * Result, and unexpected exceptions go to the crash reporter.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.SyncOfflineReportsWorkExecutor
import cl.lorviria.shared.data.actions.IsUserSessionValid
import timber.log.Timber

class LaunchSyncOfflineReportsTask(
    private val isUserSessionValid: IsUserSessionValid,
    private val deleteOfflineReportsCompletelySynced: DeleteOfflineReportsCompletelySynced,
    private val syncOfflineReportsWorkExecutor: SyncOfflineReportsWorkExecutor,
    private val reportAdminRepository: ReportAdminRepository,
    private val crashTracker: CrashReporter
) {

    sealed class Result {
        object NoNeedToSync : Result()
        object TaskEnqueued : Result()
        object InvalidUserSession : Result()
        data class UnknownError(val exception: Exception) : Result()

        /**
         * The when is exhaustive over the sealed cases, so a new case needs a label here;
         * UnknownError's label leaves out its exception.
         */
        val debugName: String
            get() = when (this) {
                InvalidUserSession -> "InvalidUserSession"
                NoNeedToSync -> "NoNeedToSync"
                TaskEnqueued -> "TaskEnqueued"
                is UnknownError -> "UnknownError"
            }
    }

    suspend operator fun invoke(): Result {
        return try {
            // An invalid session returns before the cleanup or any repository query runs.
            if (!isUserSessionValid())
                return Result.InvalidUserSession

            val deleteResult = deleteOfflineReportsCompletelySynced()
            Timber.d("Deleted synced reports: $deleteResult")
            val needSyncMedia = needsToSyncMedia()
            val needSyncReports = needsToSyncReports()

            if (!needSyncReports && !needSyncMedia) return Result.NoNeedToSync

            // Work is enqueued when either check is true, but it is triggered immediately only
            // when media is pending.
            syncOfflineReportsWorkExecutor.enqueueWork(triggerImmediately = needSyncMedia)

            Result.TaskEnqueued
        } catch (e: Exception) {
            crashTracker.logException(e)
            Result.UnknownError(e)
        }
    }

    private suspend fun needsToSyncMedia(): Boolean {
        return reportAdminRepository.anyOfflineMediaNotSynced()
    }

    private suspend fun needsToSyncReports(): Boolean {
        return reportAdminRepository.anyOfflineReportNotSynced()
    }
}
