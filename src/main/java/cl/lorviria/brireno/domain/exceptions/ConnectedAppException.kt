package cl.lorviria.brireno.domain.exceptions

/**
 * throwable (the cause) defaults to null, so a message alone is enough.
 */
class ConnectedAppException(message: String?, throwable: Throwable? = null) : Exception(message, throwable)
