/*
 * Models a user update within a group: the raw action string is mapped once, at construction, to
 * an event type, and the sync timestamp becomes a LocalDateTime on first read.
 */
package app.evvovel.model

import java.time.LocalDateTime
import result.TimeInMillis
import util2.toLocalDateTime

data class EvvoVelGroupUserUpdateEvent(
    private val rawAction: String?,
    val location: EvvoVelLocation,
    private val groupCode: EvvoVelGroupCode,
    val user: EvvoVelConnectedUser,
    val syncedAtInMillis: TimeInMillis?,
    private val expiredAtInMillis: TimeInMillis?,
) :
    EvvoVelUserEvent {

    /**
     * Matching is case-sensitive, so null or any other string, including a differently cased one,
     * gives UNKNOWN.
     */
    val action: EvvoVelUserEvent.EvvoVelUserEventType =
        when (rawAction) {
            "connect" -> EvvoVelUserEvent.EvvoVelUserEventType.NEW_CONNECTION
            "sendLocation" -> EvvoVelUserEvent.EvvoVelUserEventType.UPDATE
            else -> EvvoVelUserEvent.EvvoVelUserEventType.UNKNOWN
        }

    /**
     * Computed on first access and cached; stays null when syncedAtInMillis is null.
     */
    val syncedDateTime: LocalDateTime? by lazy { syncedAtInMillis?.let { inMillis -> inMillis.value.toLocalDateTime() } }
}
