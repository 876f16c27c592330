package cl.lorviria.evvovel.data.datasources

/**
 * Message is required here, unlike EvvoVelException where it may be null.
 */
data class PusherEvvoVelException(
    override val message: String,
    override val cause: Throwable? = null,
) : Exception(message, cause)
