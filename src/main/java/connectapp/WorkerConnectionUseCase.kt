package connectapp

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import brireno.model.ConnectionUpdate
import cl.lorviria.brireno.domain.exceptions.ConnectedAppException
import cl.lorviria.brireno.infrastructure.tasks.ConnectAppWorker
import kotlinx.coroutines.flow.first
import result.Result
import usecase.ConnectionUseCase

/**
 * Sends the connection update in the background: enqueues ConnectAppWorker, which runs it as
 * expedited foreground work with a progress notification, and answers with the work's outcome
 * (a failure carries the worker's "connect_app_failure_message").
 */
class WorkerConnectionUseCase(private val context: Context) : ConnectionUseCase {

    override suspend operator fun invoke(connectionUpdate: ConnectionUpdate): Result<Unit> {
        val request = OneTimeWorkRequest.Builder(ConnectAppWorker::class.java)
            .setInputData(ConnectionUpdateMapper.toInputData(connectionUpdate))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork("connect_app_${connectionUpdate.appCode}", ExistingWorkPolicy.REPLACE, request)
        val info = workManager.getWorkInfoByIdFlow(request.id).first { it?.state?.isFinished == true }
        return if (info?.state == WorkInfo.State.SUCCEEDED) Result.Success(Unit)
        else Result.Failure(ConnectedAppException(info?.outputData?.getString("connect_app_failure_message") ?: "Connection ${info?.state}"))
    }
}
