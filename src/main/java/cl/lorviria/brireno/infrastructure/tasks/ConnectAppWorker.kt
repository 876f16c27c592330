/*
 * Background WorkManager job that rebuilds a connection update from its input data, passes it to
 * the connect-app repository on the IO dispatcher, and turns the outcome into a WorkManager
 * result. A failure result carries a message under a single output key. When the job runs in the
 * foreground, it shows a notification with an action that cancels it.
 */
package cl.lorviria.brireno.infrastructure.tasks

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import connectapp.ConnectAppServiceLocator
import connectapp.ConnectionUpdateMapper
import result.Result.Failure
import result.Result.Success
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectAppWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val ioDispatcher by lazy { Dispatchers.IO }

    /**
     * Resolved from the service locator on first use, so building the worker does no lookup.
     */
    private val connectAppRepository by lazy { ConnectAppServiceLocator.provideConnectApp(appContext) }

    private val notifier by lazy { ConnectAppServiceLocator.provideNotifier(appContext) }

    override suspend fun doWork(): ListenableWorker.Result = withContext(ioDispatcher) {

        // Get connectionUpdate
        val connectionUpdate = try {
            // Only an IllegalArgumentException from mapping is turned into a failure result, and
            // the repository is not called in that case. Any other exception propagates out of
            // doWork.
            ConnectionUpdateMapper.fromInputData(inputData)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            return@withContext failureResult(e, "Exception mapping inputData")
        }

        // Call connectApp repository
        val workResult = when (val result = connectAppRepository(connectionUpdate)) {
            is Success -> ListenableWorker.Result.success()
            is Failure -> failureResult(result.throwable, "Exception connecting app")
        }

        Timber.d("Worker result: $workResult")
        return@withContext workResult
    }

    /**
     * Provides the foreground information (a notification with a cancel action) for this worker.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = createForegroundInfo(appContext)

    private fun createForegroundInfo(context: Context): ForegroundInfo {
        // The pending intent targets this worker's id, so the notification's action cancels this
        // job.
        val intent = WorkManager.getInstance(context).createCancelPendingIntent(getId())
        val notification = notifier(intent)

        // The id is the same on every call, so a later foreground notification replaces the
        // earlier one instead of adding another.
        val id = 8889

        return ForegroundInfo(id, notification)
    }

    private fun failureResult(throwable: Throwable, fallbackMsg: String?): ListenableWorker.Result {
        // The message is taken from the first non-null source: the throwable's message, then the
        // fallback, then a fixed text. For example, a mapping exception with a null message gives
        // "Exception mapping inputData".
        val message = throwable.message ?: fallbackMsg ?: "Unknown exception"
        // Stored under connect_app_failure_message, where anyone reading the work's output data
        // can see why it failed.
        val data = Data.Builder()
            .putString("connect_app_failure_message", message)
            .build()
        return ListenableWorker.Result.failure(data)
    }

    companion object

}
