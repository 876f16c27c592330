package app.evvovel.model

/**
 * Declares no members. Implementers such as EvvoVelGroupUserDeleteEvent supply their own fields.
 */
sealed interface EvvoVelUserEvent {
    enum class EvvoVelUserEventType {
        NEW_CONNECTION,
        UPDATE,
        UNKNOWN;
    }
}
