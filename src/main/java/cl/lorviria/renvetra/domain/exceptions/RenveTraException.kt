/*
 * Domain exception whose data-class equality compares its message and cause.
 */
package cl.lorviria.renvetra.domain.exceptions

data class RenveTraException(
    override val message: String?,
    override val cause: Throwable? = null,
) : Exception(message, cause)
