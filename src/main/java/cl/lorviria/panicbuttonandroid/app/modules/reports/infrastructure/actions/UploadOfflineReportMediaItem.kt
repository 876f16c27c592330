/*
 * Uploads one offline report media item through AwsMediaUploader and, only after a successful
 * upload, optionally deletes the local file. The item is first converted to FileInputData and the
 * upload Result picks the branch. Failures are recorded with the crash reporter and returned.
 * Successes come back as a Response that pairs the item with the deletion outcome.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions

import android.content.Context
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.getFileNameWithExtension
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import cl.lorviria.shared.infrastructure.providers.media.upload.AwsMediaUploader
import cl.lorviria.shared.infrastructure.providers.media.upload.FileInputData
import result.Result
import util2.FileUtils

class UploadOfflineReportMediaItem (
        private val mediaUploader: AwsMediaUploader,
        private val crashTracker: CrashReporter,
        private val context: Context
) {

    /**
     * Returns false when deletion isn't requested; otherwise it returns the Boolean from
     * FileUtils.deleteFile.
     */
    private fun deleteUploadedFile(filePath: String, deleteAfterUpload: Boolean): Boolean {
        return if (deleteAfterUpload) FileUtils.deleteFile(filePath) else false
    }

    private fun OfflineReportMediaItem.toFileInputData(
        bucketName: String = "example-upload-reports-prod"
    ) = this.run {
        // Falls back to the raw fileName when getFileNameWithExtension returns null.
        val mediaToUploadFileName = getFileNameWithExtension() ?: fileName
        FileInputData(
            filePath,
            reportLocalUuid.hashCode(),
            mediaToUploadFileName,
            bucketName
        )
    }

    data class Response(
            val uploadedMediaItem: OfflineReportMediaItem,
            val wasFileDeleted: Boolean
    )

    suspend operator fun invoke(
        mediaToUpload: OfflineReportMediaItem,
        deleteAfterUpload: Boolean
    ): Result<Response> {

        val fileInputData = mediaToUpload.toFileInputData()

        return when (val awsUploadResult = mediaUploader.uploadFile(context, fileInputData)) {
            is Result.Success -> {
                val wasFileDeleted = deleteUploadedFile(fileInputData.filePath, deleteAfterUpload)
                Result.Success(Response(mediaToUpload, wasFileDeleted))
            }
            is Result.Failure -> {
                // Records the throwable with the item's string form as context, and the local file
                // stays untouched.
                crashTracker.recordWithLogs(awsUploadResult.throwable, mediaToUpload.toString())
                Result.Failure(awsUploadResult.throwable)
            }
        }

    }

}
