/*
 * Builds an upload job for an avatar image and enqueues it through UploadMediaWorkExecutor. It
 * returns the work request id together with the generated file name, so callers can watch the job
 * and later build the file's URL. upload() generates the file name and gets a numeric id from the
 * tag uuid via computeFileId. It then wraps both in FileInputData, together with the default
 * compress and delete flags, before enqueueing.
 */
package brinono.avatar

import android.content.Context
import cl.lorviria.shared.infrastructure.providers.media.MediaNameGenerator
import cl.lorviria.shared.infrastructure.providers.media.upload.FileInputData
import cl.lorviria.shared.infrastructure.providers.media.upload.UploadMediaInputData
import cl.lorviria.shared.infrastructure.providers.media.upload.UploadMediaWorkExecutor
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import timber.log.Timber
import java.util.UUID

class AvatarUploader(
    private val context: Context,
    private val uploadMediaWorkExecutor: UploadMediaWorkExecutor = UploadMediaWorkExecutor(context)
) {
    data class UploadParams(
        val safeTagUuid: String,
        val fileExtension: String,
        val filePath: String
    )

    data class UploadResponse(
        val workRequestUuid: UUID,
        val fileName: String,
        val fileExtension: String,
        val fileId: Int
    ) {
        /**
         * Rebuilds the same name that upload() sends as FileInputData.fileName; for example,
         * fileName "abc" with extension "png" gives "abc.png".
         */
        val fullFileName: String
            get() = "$fileName.$fileExtension"
    }

    fun upload(uploadParams: UploadParams): UploadResponse {
        // Each call generates a new name, so every upload targets a fresh file.
        val fileName = MediaNameGenerator.generateMediaName(MediaNameGenerator.Strategy.Uuid())
        val fullFileName = "$fileName.${uploadParams.fileExtension}"

        val fileInputData = FileInputData(
            filePath = uploadParams.filePath,
            fileId = computeFileId(uploadParams.safeTagUuid),
            fileName = fullFileName,
            bucketName = "safetag-avatars-prod"
        )
        val uploadMediaInputData = UploadMediaInputData(
            fileData = fileInputData,
            shouldCompressMedia = UploadMediaInputData.DEFAULT_SHOULD_COMPRESS_MEDIA,
            shouldDeleteFileAfterUpload = UploadMediaInputData.DEFAULT_SHOULD_DELETE_FILE_AFTER_UPLOAD
        )

        // Only the second component of the enqueue result is kept: the work request UUID, which
        // ObserveUploadAvatar later watches.
        val workRequestUuid = uploadMediaWorkExecutor.enqueueWork(uploadMediaInputData).component2()

        return UploadResponse(
            workRequestUuid = workRequestUuid,
            fileName = fileName,
            fileExtension = uploadParams.fileExtension,
            fileId = fileInputData.fileId
        )
    }

    // derives a numeric file id from the safetag uuid's hash code,
    // falling back to the generic notification type value
    private fun computeFileId(safetagUuid: String): Int {
        // Blank input, including whitespace-only strings, skips hashing and returns the OTHERS raw
        // value.
        if (safetagUuid.isBlank()) {
            return NotificationType.OTHERS.rawValue
        }

        var result = NotificationType.OTHERS.rawValue
        try {
            // String.hashCode can be negative and can collide; for "ab" it gives 97 * 31 + 98 =
            // 3105.
            result = safetagUuid.hashCode()
        } catch (e: Exception) {
            Timber.e(e)
        }

        return result
    }
}
