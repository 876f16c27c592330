package app.errors

/**
 * Error carrying a descriptive message.
 *
 * This class extends [Throwable].
 *
 * @param message A detailed message describing the error.
 */
class ValidationException(message: String) : Throwable(message)
