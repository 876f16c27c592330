package cl.lorviria.messages.domain.exceptions

/**
 * Unchecked exception to be thrown when a user tries to execute an operation
 * which is not supported for the given chat room where it is called
 */
class UnsupportedRoomOperationException(message: String?, cause: Throwable? = null) : UnsupportedOperationException(message, cause)
