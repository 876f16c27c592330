package cl.lorviria.messages.domain.exceptions

/**
 * Checked exception to be thrown when data passed from the user are invalid
 */
class DomainValidationException(message: String?, cause: Throwable? = null) : Exception(message, cause)
