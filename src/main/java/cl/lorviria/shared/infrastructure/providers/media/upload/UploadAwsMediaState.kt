/*
 * Value form of the listener's three callbacks, one subclass each, so upload outcomes can be
 * emitted and matched exhaustively.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

sealed class UploadAwsMediaState {
    data class Success(val mediaName: String) : UploadAwsMediaState()

    data class Failure(val mediaName: String, val exception: Exception) : UploadAwsMediaState()

    data class ProgressChanged(val currentBytes: Long, val totalBytes: Long) :
        UploadAwsMediaState()
}
