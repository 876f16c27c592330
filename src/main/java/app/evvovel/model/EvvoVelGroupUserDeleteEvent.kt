/*
 * A user event that names a group by its non-blank code and a user by uuid.
 */
package app.evvovel.model

data class EvvoVelGroupUserDeleteEvent(
    val groupCode: EvvoVelGroupCode,
    val userUuid: String,
) : EvvoVelUserEvent
