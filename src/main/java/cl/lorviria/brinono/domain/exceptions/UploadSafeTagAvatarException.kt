/*
 * Plain Exception subclass with a message and an optional cause that defaults to null.
 */
package cl.lorviria.brinono.domain.exceptions

class UploadSafeTagAvatarException(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
