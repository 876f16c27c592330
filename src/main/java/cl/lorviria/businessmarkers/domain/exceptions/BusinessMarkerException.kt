/*
 * Module-internal exception with a message, an optional cause and a payload that is stored
 * privately.
 */
package cl.lorviria.businessmarkers.domain.exceptions

internal class BusinessMarkerException(
    message: String?,
    cause: Throwable? = null,
    private val data: Any? = null
) : Exception(message, cause)
