package cl.lorviria.messages.domain.exceptions

/**
 * Checked exception to be thrown when a user tries to execute an operation for which
 * he doesn't have permission
 *
 * e.g. A non-admin user tried to demote another user
 */
class UnauthorizedOperationException(message: String?, cause: Throwable? = null) : Exception(message, cause)
