/*
 * Wraps a message and an optional cause with a Reason, which is UNKNOWN unless the thrower passes
 * LIMIT_EXCEEDED; toString prints all three.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain

class PhoneNumberValidationException(
    errorMessage: String?,
    cause: Throwable? = null,
    val reason: Reason = Reason.UNKNOWN
) : Exception(errorMessage, cause) {

    override fun toString(): String {
        return "PhoneNumberValidationException(errorMessage='${this.message}',reason='${this.reason.name}',cause={${this.cause}})"
    }

    enum class Reason {
        LIMIT_EXCEEDED,
        UNKNOWN
    }
}
