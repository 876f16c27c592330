/*
 * Runs as a WorkManager coroutine job on the IO dispatcher: it reads an execution id from its
 * input data and sends it through the notification API. A missing id ends the job early with a
 * failure. Otherwise the API's Success or Failure picks the worker result. Every failure stores
 * one message under a single output key. The API and the helper are built lazily from the default
 * provider, and the helper supplies the notification used when the job runs in the foreground.
 */
package cl.lorviria.renvetra.infrastructure.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notifications.NotificationServiceProvider
import app.torviza.RenveTraExecutionId
import timber.log.Timber

class AcknowledgeRenveTraWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    companion object {
        private const val KEY_FAILURE_MESSAGE = "acknowledge_spam_alert_failure_message"
    }

    private val workDispatcher by lazy {
        Dispatchers.IO
    }
    private val notificationApi by lazy {
        NotificationServiceProvider.DefaultProvider.provideNotificationApi(context)
    }
    private val notificationHelper by lazy {
        NotificationServiceProvider.DefaultProvider.provideNotificationHelper(context)
    }

    override suspend fun doWork(): Result =
        withContext(workDispatcher) {
            val executionId =
                runCatching {
                    RenveTraExecutionId(
                        requireNotNull(inputData.getString("acknowledge_spam_alert_execution_id")) {
                            "null raw executionId"
                        },
                    )
                }.getOrElse { exception ->
                    with(exception) {
                        // Returns straight from withContext, so no API call is made when the id is
                        // missing or cannot be mapped.
                        return@withContext buildFailureResult(this, "Exception mapping inputData")
                    }
                }
            when (val apiResult = notificationApi.sendRenveTra(executionId.id)) {
                is result.Result.Success -> Result.success()
                is result.Result.Failure -> {
                    with(apiResult.throwable) {
                        // return@with leaves only the with block, so the failure becomes this
                        // branch's value and is still logged below.
                        return@with buildFailureResult(this, "Exception acknowledging spam alert")
                    }
                }
            }.also {
                Timber.d("Worker result: $it")
            }
        }

    override suspend fun getForegroundInfo(): ForegroundInfo =
        ForegroundInfo(
            8890,
            notificationHelper.createNotification(),
        )

    /**
     * The throwable's own message wins over the given one. For example, the requireNotNull failure
     * yields "null raw executionId", so the fallback text is used only for throwables without a
     * message.
     */
    private fun buildFailureResult(
        throwable: Throwable,
        message: String?,
    ) = Result.failure(
        workDataOf(
            KEY_FAILURE_MESSAGE to (throwable.message ?: message ?: "Unknown exception"),
        ),
    )
}
