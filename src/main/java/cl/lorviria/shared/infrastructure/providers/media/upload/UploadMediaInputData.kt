/*
 * Everything one upload job needs: file identity, notification settings, compression and delete
 * flags, and an optional tag.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

data class UploadMediaInputData(
    val fileData: FileInputData,
    val notificationInputData: MediaNotificationInputData = MediaNotificationInputData(),
    val shouldCompressMedia: Boolean,
    val shouldDeleteFileAfterUpload: Boolean,
    val requestTag: String? = null,
) {
    /**
     * Fallbacks used when the worker Data lacks either flag.
     */
    companion object {
        const val DEFAULT_SHOULD_COMPRESS_MEDIA = true
        const val DEFAULT_SHOULD_DELETE_FILE_AFTER_UPLOAD = true
    }
}
