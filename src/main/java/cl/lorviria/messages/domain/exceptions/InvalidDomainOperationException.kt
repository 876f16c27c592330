package cl.lorviria.messages.domain.exceptions

/**
 * Checked exception to be thrown when operations called by a user are not valid
 */
class InvalidDomainOperationException(message: String?, cause: Throwable? = null) : Exception(message, cause)
