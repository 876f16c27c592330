package connectapp

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import brireno.model.ConnectionUpdate
import cl.lorviria.brireno.infrastructure.tasks.ConnectAppWorker
import result.Result
import usecase.ConnectionUseCase

/**
 * Sends the connection update in the background: enqueues ConnectAppWorker, which runs it as
 * expedited foreground work with a progress notification. Success means the work was queued.
 */
class WorkerConnectionUseCase(private val context: Context) : ConnectionUseCase {

    override suspend operator fun invoke(connectionUpdate: ConnectionUpdate): Result<Unit> {
        val request = OneTimeWorkRequest.Builder(ConnectAppWorker::class.java)
            .setInputData(ConnectionUpdateMapper.toInputData(connectionUpdate))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("connect_app_${connectionUpdate.appCode}", ExistingWorkPolicy.REPLACE, request)
        return Result.Success(Unit)
    }
}
