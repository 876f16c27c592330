package cl.lorviria.sfcamera.infrastructure.huawei.exceptions

/**
 * Exception for errors raised by the HMS super resolution component.
 */
data class HmsSuperResolutionException(
    override val message: String?,
    override val cause: Throwable? = null,
    val rawErrorCode: Int? = null // the raw HMS error code, if available
) : Exception(message, cause)
