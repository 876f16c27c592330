package superresolution

/**
 * Only onFailure and onCompleted must be implemented; the others default to doing nothing.
 */
interface MediaFileCallback {
    fun onServiceConnected() {}

    fun onServiceDisconnected() {}

    fun onSuccess(mediaFilePath: String) {}

    fun onFailure(throwable: Throwable)

    fun onCompleted()
}
