package cl.lorviria.adscore.base.shared

/**
 * An exception to be throw by sdk itself.
 * @param message The detail message.
 * @param cause The cause of the exception.
 * @param errorType The type of error the sdk is processing.
 * @param details Additional details of the exception.
 * @see FailureType
 */
class SFAdCoreException(
    override val message: String? = null,
    override val cause: Throwable? = null,
    val errorType: FailureType? = null,
    val details: String? = null
): Exception(message, cause) {
    /**
     * Enum to identify the type of problem.
     * @property AD_ENGINE_NOT_INITIALIZED the initialization process did not work as expected.
     * @property AD_LOADING_FAILURE an unexpected error happen when loading the ad.
     */
    enum class FailureType {
        /**
         * errorType is nullable, so callers must also handle an exception that carries none of
         * these values.
         */
        AD_ENGINE_NOT_INITIALIZED,
        AD_LOADING_FAILURE
    }
}
