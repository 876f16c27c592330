/*
 * Converts upload requests to and from WorkManager Data under fixed string keys. toWorkInputData
 * writes every field of an UploadMediaInputData, and toUploadMediaInputData reads them back inside
 * the worker. Reading rejects incomplete file data and fills missing notification fields from
 * MediaNotificationInputData defaults. When compression ran first, the path read prefers the
 * compressor's output over the original. workDataWith builds the worker's result Data, and the
 * writer and reader must use identical keys.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import android.app.PendingIntent
import androidx.work.Data
import androidx.work.workDataOf
import cl.lorviria.shared.infrastructure.providers.media.compressor.getCompressedMediaPath
import cl.lorviria.shared.infrastructure.providers.media.upload.notifications.MediaForegroundNotificationConfig
import result.Result

/**
 * Fallback for getInt on FILE_ID_KEY; a file id read as -1 counts as missing, so -1 can never be a
 * real id.
 */
const val UNUSED_VALUE = -1

/**
 * Keys shared by toWorkInputData and toUploadMediaInputData; renaming one side only makes the
 * reader see defaults or null.
 */
const val FILE_PATH_KEY = "upload_media_worker.file_path"
const val FILE_ID_KEY = "upload_media_worker.file_id"
const val FILE_NAME_KEY = "upload_media_worker.file_name"
const val BUCKET_NAME_KEY = "upload_media_worker.target_bucket"
const val COMPRESS_MEDIA_KEY = "upload_media_worker.compress_media"
const val DELETE_FILE_AFTER_UPLOAD_KEY = "upload_media_worker.delete_file_after_upload"

/**
 * Though private, these keys are still written and read in this file; the channel name is stored
 * as an Int, unlike the String channel id.
 */
private const val FOREGROUND_NOTIFICATION_CHANNEL_ID = "foreground_notification.channel_id"
private const val FOREGROUND_NOTIFICATION_CHANNEL_NAME = "foreground_notification.channel_name"

const val FOREGROUND_NOTIFICATION_ID = "foreground_notification.id"
const val FOREGROUND_NOTIFICATION_ICON = "foreground_notification.small_icon"
const val FOREGROUND_NOTIFICATION_TITLE = "foreground_notification.title"
const val FOREGROUND_NOTIFICATION_CONTENT = "foreground_notification.content"
const val FOREGROUND_NOTIFICATION_TICKER = "foreground_notification.ticker"
const val FOREGROUND_NOTIFICATION_INDETERMINATE_PROGRESS =
    "foreground_notification.indeterminate_progress"

const val FOREGROUND_NOTIFICATION_CANCEL_ACTION_TITLE =
    "foreground_notification.cancel_action.title"
const val FOREGROUND_NOTIFICATION_CANCEL_ACTION_ICON = "foreground_notification.cancel_action.icon"

/**
 * Picks the file to upload. With compress true, data from a compress-then-upload chain may hold
 * the compressor's result, so getCompressedMediaPath is tried first and FILE_PATH_KEY is used only
 * when it yields null. With compress false, the original path is always used.
 */
private fun Data.pathByWorkChain(compress: Boolean): String? {
    return if (compress)
        getCompressedMediaPath() ?: getString(FILE_PATH_KEY)
    else
        getString(FILE_PATH_KEY)
}

/**
 * Returns null unless path, name and bucket are non-empty and a file id is present; for example,
 * an empty FILE_NAME_KEY string gives null just like a missing one.
 */
private fun Data.toFileInputData(compress: Boolean): FileInputData? {
    val filePath = pathByWorkChain(compress)
    val fileName = getString(FILE_NAME_KEY)
    val bucketName = getString(BUCKET_NAME_KEY)
    val fileId = getInt(FILE_ID_KEY, UNUSED_VALUE)
    return when {
        filePath.isNullOrEmpty() -> null
        fileName.isNullOrEmpty() -> null
        bucketName.isNullOrEmpty() -> null
        fileId == UNUSED_VALUE -> null
        else -> FileInputData(
            filePath = filePath,
            fileId = fileId,
            fileName = fileName,
            bucketName = bucketName
        )
    }
}

/**
 * Starts from a default MediaNotificationInputData and overrides each field only when its key is
 * present, through the getX(key, default) fallback. content and notificationId are nullable, so 0
 * stands in as the fallback and is mapped back to null: a missing content key gives getInt(..., 0)
 * = 0, which takeUnless turns into null. A stored 0 is treated the same way.
 */
private fun Data.toForegroundNotificationInputData() = MediaNotificationInputData().run {
    MediaNotificationInputData(
        channelId = getString(FOREGROUND_NOTIFICATION_CHANNEL_ID) ?: channelId,
        channelName = getInt(FOREGROUND_NOTIFICATION_CHANNEL_NAME, channelName),
        title = getInt(FOREGROUND_NOTIFICATION_TITLE, title),
        content = getInt(FOREGROUND_NOTIFICATION_CONTENT, content ?: 0).takeUnless { it == 0 },
        ticker = getInt(FOREGROUND_NOTIFICATION_TICKER, ticker),
        isIndeterminateProgress =
        getBoolean(FOREGROUND_NOTIFICATION_INDETERMINATE_PROGRESS, isIndeterminateProgress),
        cancelActionTitle = getInt(FOREGROUND_NOTIFICATION_CANCEL_ACTION_TITLE, cancelActionTitle),
        cancelActionIcon = getInt(FOREGROUND_NOTIFICATION_CANCEL_ACTION_ICON, cancelActionIcon),
        smallIcon = getInt(FOREGROUND_NOTIFICATION_ICON, smallIcon),
        notificationId = getInt(FOREGROUND_NOTIFICATION_ID, notificationId ?: 0).takeUnless { it == 0 },
    )
}

/**
 * Copies the notification settings into the foreground config and attaches the cancel
 * PendingIntent supplied by the caller.
 */
fun MediaNotificationInputData.toMediaForegroundNotificationConfig(
    pendingIntent: PendingIntent,
) = MediaForegroundNotificationConfig(
    channelId = channelId,
    channelName = channelName,
    title = title,
    content = content,
    ticker = ticker,
    isIndeterminateProgress = isIndeterminateProgress,
    cancelActionTitle = cancelActionTitle,
    cancelActionIcon = cancelActionIcon,
    smallIcon = smallIcon,
    cancelPendingIntent = pendingIntent,
)


/**
 * Inverse of toWorkInputData, read inside the worker. It returns null only when the file fields
 * are incomplete; notification settings and both flags always fall back to defaults.
 */
fun Data.toUploadMediaInputData(): UploadMediaInputData? {
    val shouldCompressMedia = getBoolean(
        COMPRESS_MEDIA_KEY,
        UploadMediaInputData.DEFAULT_SHOULD_COMPRESS_MEDIA
    )
    // The compression flag is read first because it decides which path key toFileInputData trusts.
    val fileInputData = toFileInputData(compress = shouldCompressMedia) ?: return null
    val notificationInputData = toForegroundNotificationInputData()
    val shouldDeleteAfter = getBoolean(
        DELETE_FILE_AFTER_UPLOAD_KEY,
        UploadMediaInputData.DEFAULT_SHOULD_DELETE_FILE_AFTER_UPLOAD
    )
    // This literal key also appears in toWorkInputData and workDataWith, and all three must match;
    // the tag may be null.
    val requestTag = getString("upload_media_worker.request_tag")
    return UploadMediaInputData(
        fileData = fileInputData,
        notificationInputData = notificationInputData,
        shouldCompressMedia = shouldCompressMedia,
        shouldDeleteFileAfterUpload = shouldDeleteAfter,
        requestTag = requestTag
    )
}

/**
 * Writes every field under the keys toUploadMediaInputData reads, so a round trip gives back the
 * same values, except that a compressed path can replace the original.
 */
fun UploadMediaInputData.toWorkInputData() = workDataOf(
    FILE_PATH_KEY to fileData.filePath,
    FILE_ID_KEY to fileData.fileId,
    FILE_NAME_KEY to fileData.fileName,
    BUCKET_NAME_KEY to fileData.bucketName,
    COMPRESS_MEDIA_KEY to shouldCompressMedia,
    DELETE_FILE_AFTER_UPLOAD_KEY to shouldDeleteFileAfterUpload,
    FOREGROUND_NOTIFICATION_CHANNEL_ID to notificationInputData.channelId,
    FOREGROUND_NOTIFICATION_CHANNEL_NAME to notificationInputData.channelName,
    FOREGROUND_NOTIFICATION_TITLE to notificationInputData.title,
    FOREGROUND_NOTIFICATION_CONTENT to notificationInputData.content,
    FOREGROUND_NOTIFICATION_TICKER to notificationInputData.ticker,
    FOREGROUND_NOTIFICATION_INDETERMINATE_PROGRESS to notificationInputData.isIndeterminateProgress,
    FOREGROUND_NOTIFICATION_CANCEL_ACTION_TITLE to notificationInputData.cancelActionTitle,
    FOREGROUND_NOTIFICATION_CANCEL_ACTION_ICON to notificationInputData.cancelActionIcon,
    FOREGROUND_NOTIFICATION_ICON to notificationInputData.smallIcon,
    FOREGROUND_NOTIFICATION_ID to notificationInputData.notificationId,
    "upload_media_worker.request_tag" to requestTag,
)

/**
 * Builds the Data a finished upload returns: the uploaded name from the success result, whether
 * the local file was deleted, and the request tag echoed back unchanged.
 */
fun workDataWith(
    successResult: Result.Success<String>,
    wasFileDeleted: Boolean,
    requestTag: String?,
) = workDataOf(
    "upload_media_worker.uploaded_file_name" to successResult.value,
    "upload_media_worker.was_file_deleted" to wasFileDeleted,
    "upload_media_worker.request_tag" to requestTag
)
