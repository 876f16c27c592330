/*
 * Runtime exception carrying a message, an optional cause and optional details.
 */
package cl.lorviria.shared.types.exceptions

class InvalidDataResultException(
    errorMessage: String,
    cause: Throwable? = null,
    private val details: Any? = null,
) : RuntimeException(errorMessage, cause)
