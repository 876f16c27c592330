/*
 * Runs one media upload as a coroutine background job on the IO dispatcher. It reads its input,
 * tries to promote itself to a foreground job with a cancellable notification, hands the file to
 * the upload client, and turns the outcome into work success or failure. On success it may delete
 * the local file and returns output data built from the result, the deletion flag and the request
 * tag. Observers follow the job through the companion, which maps the work manager's live status
 * into the module's own work-info type.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.crash.CrashReporter
import cl.lorviria.shared.infrastructure.providers.media.upload.notifications.MediaNotificationBuilder
import cl.lorviria.shared.infrastructure.providers.media.upload.notifications.MediaNotificationBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result as UploadResult
import timber.log.Timber
import util2.FileUtils
import java.util.UUID

internal class UploadMediaWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val UPLOADED_FILE_NAME = "upload_media_worker.uploaded_file_name"
        const val WAS_FILE_DELETED = "upload_media_worker.was_file_deleted"
        const val REQUEST_TAG = "upload_media_worker.request_tag"

        /**
         * Each status update the work manager emits for this id passes through
         * toUploadMediaWorkInfo, so callers receive UploadMediaWorkInfo instead of WorkInfo.
         */
        fun getWorkInfoLiveData(context: Context, workRequestId: UUID): LiveData<UploadMediaWorkInfo> {
            return WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(workRequestId)
                .map { it.toUploadMediaWorkInfo() }
        }
    }

    private val awsMediaUploader: AwsMediaUploader by lazy {
        AwsMediaUploaderFactory.create()
    }

    private val notificationBuilder: MediaNotificationBuilder by lazy {
        MediaNotificationBuilderFactory.create(context)
    }

    private val crashTracker: CrashReporter by lazy {
        CrashReporter
    }

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        val inputData = inputData.toUploadMediaInputData()

        // Missing or unreadable input is reported and ends the job as a failure, which the work
        // manager does not retry. Nothing is uploaded in that case.
        if (inputData == null) {
            val invalidInputThrowable = IllegalArgumentException(
                "Upload work failed. Invalid input data"
            )
            crashTracker.recordWithLogs(invalidInputThrowable, "Input data: $inputData")

            return@withContext ListenableWorker.Result.failure()
        }

        // An explicit notification id takes priority; without one, the file id is reused as the
        // notification id.
        val notificationId = inputData.notificationInputData.notificationId
            ?: inputData.fileData.fileId

        // If going foreground throws, the error is only logged and the upload still runs as
        // ordinary background work.
        try {
            setForeground(createForegroundInfo(notificationId, inputData.notificationInputData))
        } catch (e: Exception) {
            crashTracker.logException(e)
        }

        val result = awsMediaUploader.uploadFile(context, inputData.fileData)

        // This when is the last expression of the withContext block, so the value of the chosen
        // branch becomes the result of doWork.
        when (result) {
            is UploadResult.Success -> {
                val wasFileDeleted = deleteUploadedFile(inputData)

                Timber.d("${inputData.fileData.fileName} successfully uploaded | was file deleted? $wasFileDeleted")

                ListenableWorker.Result.success(workDataWith(result, wasFileDeleted, inputData.requestTag))
            }
            is UploadResult.Failure -> {
                crashTracker.recordWithLogs(result.throwable, "Input data: $inputData")

                ListenableWorker.Result.failure()
            }
        }
    }

    /**
     * Returns true only when deletion was requested and FileUtils.deleteFile reported success;
     * false also covers a deletion that was skipped.
     */
    private fun deleteUploadedFile(inputData: UploadMediaInputData): Boolean {
        return if (inputData.shouldDeleteFileAfterUpload) {
            FileUtils.deleteFile(inputData.fileData.filePath)
        } else {
            false
        }
    }

    private fun createForegroundInfo(
        notificationId: Int,
        inputData: MediaNotificationInputData,
    ): ForegroundInfo {
        // The cancel intent targets this worker's own id, so triggering it from the notification
        // cancels this upload job.
        val cancelPendingIntent = WorkManager.getInstance(context).createCancelPendingIntent(id)
        val notificationConfig = inputData.toMediaForegroundNotificationConfig(cancelPendingIntent)
        val notification = notificationBuilder.build(notificationConfig)

        return ForegroundInfo(notificationId, notification)
    }
}
