package cl.lorviria.safeui.exceptions

import app.severity.LogLevel

/**
 * This exception is thrown when the view is in an illegal state.
 *
 * @param message The message of the exception.
 * @property level The severity level of the exception.
 */
class IllegalViewStateException(
    message: String?,
    val level: LogLevel = LogLevel.Normal,
    cause: Throwable? = null,
) : Exception(message, cause) {
    
    /**
     * The flag maps only to Fatal or Normal; other levels need the primary constructor.
     */
    constructor(message: String, fatal: Boolean, cause: Throwable? = null) : this(
        message = message,
        level = if (fatal) LogLevel.Fatal else LogLevel.Normal,
        cause = cause,
    )
    
    /**
     * The message is taken from the cause and may be null.
     */
    constructor(cause: Throwable, level: LogLevel) : this(
        message = cause.message,
        level = level,
        cause = cause,
    )
    
    /**
     * Checks if the [level] of this exception is Normal or above.
     */
    fun isNormalOrAbove(): Boolean {
        // Relies on LogLevel codes rising with severity.
        return level.code >= LogLevel.Normal.code
    }
    
    /**
     * Checks if the [level] of this exception is Fatal.
     */
    fun isFatal(): Boolean {
        return level == LogLevel.Fatal
    }
    
    companion object
}
