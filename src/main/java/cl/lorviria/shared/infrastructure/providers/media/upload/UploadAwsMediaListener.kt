/*
 * Callbacks an upload reports to: success or failure with the media name, and progress in bytes.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

interface UploadAwsMediaListener {
    fun onSuccess(mediaName: String)
    fun onFailure(mediaName: String, exception: Exception)
    fun onProgressChanged(
        currentBytes: Long,
        totalBytes: Long
    )
}
