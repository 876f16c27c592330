/*
 * Synchronizes every locally stored report that is not yet synced, running one syncOfflineReport
 * call per report in parallel. invoke first checks the user session, then loads unsynced reports
 * on workDispatcher, oldest first. It starts all sync calls inside a supervisorScope, so one
 * failing child does not cancel the others. It then awaits every result and keys the results by
 * the report's local uuid into SyncCompleted. anyError lets callers check that map for failures.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.SyncReportException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.SyncedOfflineReportData
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.models.reports.OfflineReport
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import result.Result

class SyncOfflineReports(
    private val getOfflineReports: GetOfflineReports,
    private val syncOfflineReport: SyncOfflineReport,
    private val isUserSessionValid: IsUserSessionValid,
    private val authStore: AuthenticationStoreAdapter,
    private val workDispatcher: CoroutineDispatcher
) {
    /**
     * Outcomes of invoke; UnknownError covers an invalid session and any failure while reading the
     * pending reports.
     */
    sealed class Result {
        object NoPendingReports : Result()
        data class SyncCompleted(
            val resultsMap: Map<String, result.Result<SyncedOfflineReportData>>
        ) : Result()

        // other execution errors
        data class UnknownError(val error: Throwable) : Result()
    }

    private suspend fun getOfflineReports() = withContext(workDispatcher) {
        getOfflineReports.invoke(
            GetOfflineReports.Filter.NotSynced,
            GetOfflineReports.Sort.CreatedAtAsc
        )
    }

    /**
     * Awaits results from [deferreds].
     */
    private suspend fun mapToResults(
        deferreds: List<Deferred<result.Result<SyncedOfflineReportData>>>
    ) = deferreds.map { deferred ->
        try {
            // await rethrows the child's exception; catching it here turns it into a Failure, so
            // the remaining deferreds are still awaited.
            deferred.await()
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "Fatal exception invoking await()")
            result.Result.Failure(e)
        }
    }

    /**
     * Success entries are keyed by reportLocalUuid. A Failure is kept only when its throwable is a
     * SyncReportException with a non-null uuid; all other failures are dropped. For example, three
     * reports where one fails with a plain exception give a map of two entries. On duplicate keys,
     * toMap keeps the last one.
     */
    private fun toResultsMap(list: List<result.Result<SyncedOfflineReportData>>) =
        list.mapNotNull { f: result.Result<SyncedOfflineReportData> ->
            when (f) {
                is result.Result.Success -> {
                    val value = f.value
                    Timber.tag(TAG).d("result ${value.reportLocalUuid}")
                    return@mapNotNull Pair(value.reportLocalUuid, f)
                }

                is result.Result.Failure -> {
                    val throwable = f.throwable
                    return@mapNotNull if (throwable is SyncReportException) {
                        throwable.uuid?.let { uuid -> Pair(uuid, f) }
                    } else {
                        null
                    }
                }
            }
        }.toMap()

    suspend operator fun invoke(): Result {
        // Checked before any storage read, so an invalid session never touches the pending
        // reports.
        if (!isUserSessionValid.invoke()) {
            return Result.UnknownError(SyncReportException("Invalid user session", uuid = null))
        }

        // Both a thrown exception and a returned Failure end as UnknownError; the catch handles
        // the first case.
        val getUnsyncedResult: result.Result<List<OfflineReport>> = try {
            getOfflineReports()
        } catch (e: Exception) {
            return Result.UnknownError(e)
        }

        return when (getUnsyncedResult) {
            is result.Result.Failure -> {
                Timber.tag(TAG)
                    .w(getUnsyncedResult.throwable, "Fatal exception @ getOfflineReports")
                Result.UnknownError(getUnsyncedResult.throwable)
            }

            is result.Result.Success -> {
                // there are no pending reports to be synced, data storage table is empty
                if (getUnsyncedResult.value.isEmpty()) {
                    Timber.tag(TAG).d("offline_reports table is empty")
                    // An empty list ends here as NoPendingReports rather than as SyncCompleted
                    // with an empty map.
                    return Result.NoPendingReports
                }

                Timber.tag(TAG)
                    .d(
                        "Reports to sync: ${getUnsyncedResult.value.size}\n" + getUnsyncedResult.value.joinToString(
                            "\n"
                        ) { report ->
                            report.localUuid
                        })

                // retrieve user id to fire in parallel requests
                val userId = authStore.getUserId()

                // sync all reports in parallel and await each result
                val results: List<result.Result<SyncedOfflineReportData>> =
                    supervisorScope {
                        // userId is read once and shared by every request. Every report is sent
                        // with hasMedia = true.
                        val deferreds = getUnsyncedResult.value.map { report ->
                            async(workDispatcher) {
                                syncOfflineReport.invoke(
                                    userId,
                                    report,
                                    hasMedia = true
                                )
                            }
                        }
                        // Awaiting inside supervisorScope means the scope returns only after every
                        // child has finished.
                        mapToResults(deferreds)
                    }

                // transform result list to map
                val resultsMap = toResultsMap(results)

                // The count covers only keyed entries, so it can be smaller than the number of
                // reports sent.
                Timber.tag(TAG).d("sync completed - processed requests: {${resultsMap.size}}")

                Result.SyncCompleted(resultsMap)
            }
        }
    }

    companion object {
        const val TAG = "SyncOfflineReports"
    }
}

/**
 * Returns true when at least one keyed result is a Failure; an empty map gives false. Failures
 * without a uuid were already dropped by toResultsMap, so they are not seen here.
 */
fun SyncOfflineReports.Result.SyncCompleted.anyError(): Boolean {
    return if (resultsMap.isEmpty()) {
        false
    } else {
        resultsMap.values.any { it is Result.Failure }
    }
}
