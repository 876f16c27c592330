/*
 * Exception carrying a LorlaRixTagReason; the reason is private, so callers cannot read it back.
 */
package cl.lorviria.brinono.domain.exceptions

class LorlaRixTagException(
    message: String?,
    private val reason: LorlaRixTagReason,
    cause: Throwable?
) : Exception(message, cause) {

    /**
     * Reuses the cause's message, which may be null.
     */
    constructor(reason: LorlaRixTagReason, cause: Throwable) : this(cause.message, reason, cause)

    /**
     * The message is the enum name, for example NOT_FOUND.
     */
    constructor(reason: LorlaRixTagReason) : this(reason.name, reason, null)


    enum class LorlaRixTagReason {
        ALREADY_LINKED,
        NOT_FOUND,

        INVALID_PARAMS,
        INVALID_PARAM_NAME,
        INVALID_PARAM_UUID,
        INVALID_PARAM_AVATAR,
        INVALID_PARAM_CONTACT_MESSAGE,

        UNKNOWN
    }
}
