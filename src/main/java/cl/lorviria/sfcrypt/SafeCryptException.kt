/*
 * An exception that carries a CryptoErrorCode category with its message and cause. The secondary
 * constructor takes the cause's message, which is null when the cause is null.
 */
package cl.lorviria.sfcrypt

import encryption.CryptoErrorCode

class SafeCryptException(
    private val category: CryptoErrorCode,
    message: String?,
    cause: Throwable?,
) : Exception(message, cause) {

    constructor(
        category: CryptoErrorCode,
        cause: Throwable?
    ) : this(
        category = category,
        message = cause?.message,
        cause = cause
    )
}
