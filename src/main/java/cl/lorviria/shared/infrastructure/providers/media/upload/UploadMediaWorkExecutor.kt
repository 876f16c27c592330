/*
 * Schedules an upload as unique WorkManager work named after the file. With compression on, a
 * compress request is chained before the upload, so the upload runs only after the compress
 * request succeeds and receives that request's output merged into its own input. Otherwise the
 * upload is enqueued alone. The returned info holds the shared tag and the request ids for
 * observing the work.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import cl.lorviria.shared.infrastructure.providers.media.compressor.CompressImageWorker
import cl.lorviria.shared.infrastructure.providers.media.compressor.MediaToCompress
import cl.lorviria.shared.infrastructure.providers.media.compressor.toInputData

class UploadMediaWorkExecutor(private val context: Context) {
    companion object {
        const val WORKER_TAG_PREFIX = "upload_media_worker"
    }

    /**
     * Compression needs only free storage and has no network constraint, so it can finish offline
     * while the upload still waits for a connection.
     */
    private fun buildCompressImageWorkRequest(
        data: UploadMediaInputData,
        uniqueWorkName: String,
    ): OneTimeWorkRequest {
        val constraints = Constraints.Builder().setRequiresStorageNotLow(true).build()
        return OneTimeWorkRequestBuilder<CompressImageWorker>()
            .addTag(uniqueWorkName)
            .setConstraints(constraints)
            .setInputData(toMediaToCompress(data).toInputData())
            .build()
    }

    private fun buildUploadMediaWorkRequest(
        data: UploadMediaInputData,
        uniqueWorkName: String,
    ): OneTimeWorkRequest {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        return OneTimeWorkRequestBuilder<UploadMediaWorker>()
            .addTag(uniqueWorkName)
            .setConstraints(constraints)
            .setInputData(data.toWorkInputData())
            .build()
    }

    /**
     * The compressor receives only the file path; the remaining fields reach the upload through
     * its own input Data.
     */
    private fun toMediaToCompress(data: UploadMediaInputData): MediaToCompress {
        return data.fileData.run { MediaToCompress(filePath = filePath) }
    }

    fun enqueueWork(inputData: UploadMediaInputData): UploadMediaWorkerBasicInfo {
        val workManager = WorkManager.getInstance(context)
        // The unique name depends only on the file name, for example
        // upload_media_worker_photo.jpg. With REPLACE, enqueueing another job with the same name
        // cancels any unfinished earlier one, even if its bucket or file id differs.
        val uniqueWorkName = "${WORKER_TAG_PREFIX}_${inputData.fileData.fileName}"
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        val shouldCompressImage = inputData.shouldCompressMedia
        val uploadMediaWorkRequest = buildUploadMediaWorkRequest(inputData, uniqueWorkName)
        return if (shouldCompressImage) {
            val compressImageWorkRequest = buildCompressImageWorkRequest(inputData, uniqueWorkName)
            // Both requests carry the same tag, so cancelling or observing by tag covers the whole
            // chain.
            workManager.beginUniqueWork(
                uniqueWorkName, existingWorkPolicy, compressImageWorkRequest
            ).then(uploadMediaWorkRequest).enqueue()
            UploadMediaWorkerBasicInfo(
                tag = uniqueWorkName,
                uploadMediaWorkerId = uploadMediaWorkRequest.id,
                compressMediaWorkerId = compressImageWorkRequest.id
            )
        } else {
            // No compressor runs in this branch, so there is no compressor id to report.
            workManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, uploadMediaWorkRequest)
            UploadMediaWorkerBasicInfo(
                tag = uniqueWorkName,
                uploadMediaWorkerId = uploadMediaWorkRequest.id,
                compressMediaWorkerId = null
            )
        }
    }
}
