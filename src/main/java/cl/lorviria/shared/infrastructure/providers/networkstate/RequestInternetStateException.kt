/*
 * Exception that passes its optional message and cause to Exception.
 */
package cl.lorviria.shared.infrastructure.providers.networkstate

class RequestInternetStateException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
