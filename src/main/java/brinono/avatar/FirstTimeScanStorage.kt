package brinono.avatar

/**
 * Helper interface to mark whether the user has already performed the first safetag scan or not.
 */
interface FirstTimeScanStorage {

    /**
     * If the user has already performed the first safetag scan, this returns false.
     * It returns true otherwise.
     */
    fun isFirstTimeScanning(): Boolean

    /**
     * Marks the user's first safetag scan as done.
     */
    fun markFirstTimeScanningDone()
}
