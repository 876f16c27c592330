/*
 * Models a room's request state as a closed set of variants, each exposing a lowercase name
 * string, with extra data for blocked, pending and failed cases.
 */
package cl.lorviria.messages.domain.entities

sealed class RoomRequestStatus {
    abstract val name: String

    /**
     * These constants are the exact strings the settings factory compares against the incoming
     * status.
     */
    companion object {
        const val STATUS_BLOCKED = "blocked"
        const val STATUS_PENDING = "pending"
        const val STATUS_ACCEPTED = "accepted"
    }

    data class Blocked(
        override val name: String = STATUS_BLOCKED,
        val isBlockedBy: String
    ) : RoomRequestStatus()

    /**
     * Unknown carries the reason a status could not be mapped, and its name matches none of the
     * constants.
     */
    data class Unknown(
        override val name: String = "unknown",
        val error: Throwable?
    ) : RoomRequestStatus()

    data class Accepted(override val name: String = STATUS_ACCEPTED) : RoomRequestStatus()
    data class Pending(
        override val name: String = STATUS_PENDING,
        val requestedBy: String? = null
    ) : RoomRequestStatus()
}
