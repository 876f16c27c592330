/*
 * Builds a one-time WorkManager request for AcknowledgeRenveTraWorker that carries the execution
 * id and needs a connected network, then enqueues it. Anything thrown is caught by runCatching and
 * handed to toResult instead of reaching the caller.
 */
package spamalertworkers

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import cl.lorviria.renvetra.infrastructure.tasks.AcknowledgeRenveTraWorker
import result.Result
import result.toResult

/**
 * Hands an alert's acknowledgement to AcknowledgeRenveTraWorker, which sends it once the device
 * is online.
 */
class EnqueueAcknowledgeRenveTraWorker(private val context: Context) {

    fun enqueueAcknowledge(executionId: String): Result<Unit> = runCatching {
        // The execution id travels as input data under this key. When the expedited quota is used
        // up, the request runs as ordinary work.
        val request = OneTimeWorkRequestBuilder<AcknowledgeRenveTraWorker>()
            .setInputData(workDataOf("acknowledge_spam_alert_execution_id" to executionId))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        // enqueue only schedules the work, so a successful result means queued, not yet
        // acknowledged.
        WorkManager.getInstance(context).enqueue(request)
        Unit
    }.toResult()
}
