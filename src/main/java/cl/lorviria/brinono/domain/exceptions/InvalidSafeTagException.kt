/*
 * Exception carrying an InvalidSafeTagReason alongside an optional message and cause.
 */
package cl.lorviria.brinono.domain.exceptions

class InvalidSafeTagException(
    message: String?,
    val reason: InvalidSafeTagReason,
    cause: Throwable? = null
) : Exception(message, cause) {
    /**
     * This reason-only form leaves both message and cause null.
     */
    constructor(reason: InvalidSafeTagReason): this(null, reason, null)

    enum class InvalidSafeTagReason {
        NOT_FOUND,
        UNKNOWN
    }
}
