/*
 * Exception exposing message and cause as overridden properties, defaulting to null.
 */
package cl.lorviria.shared.infrastructure.providers.networkstate

class SFNetworkStateException(override val message: String? = null, override val cause: Throwable? = null) : Exception(message, cause)
