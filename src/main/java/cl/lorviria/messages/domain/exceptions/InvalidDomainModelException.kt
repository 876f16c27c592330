package cl.lorviria.messages.domain.exceptions

/**
 * Unchecked exception to be thrown when data passed from the data layer are invalid
 */
class InvalidDomainModelException(errorMessage: String, cause: Throwable? = null, val data: Any? = null) : RuntimeException(errorMessage, cause)
