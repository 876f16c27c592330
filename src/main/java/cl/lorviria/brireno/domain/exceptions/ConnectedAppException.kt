package cl.lorviria.brireno.domain.exceptions

/**
 * cause defaults to null, so a message alone is enough.
 */
class ConnectedAppException(message: String?, cause: Throwable? = null) : Exception(message, cause)
