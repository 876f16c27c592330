/*
 * Domain error carrying an optional message and an optional underlying cause.
 */
package cl.lorviria.evvovel.domain.exceptions

data class EvvoVelException(
    override val message: String?,
    override val cause: Throwable? = null,
) : Exception(message, cause)
