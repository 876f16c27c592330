package cl.lorviria.messages.domain.entities

/**
 * A room as one user sees it: the room itself plus that user's settings for it.
 */
abstract class UserRoom(
    open var room: Room,
    open val userRoomSettings: UserRoomSettings?
) {
    abstract fun copyObject(room: Room): UserRoom

    abstract fun copyObject(): UserRoom

    abstract fun userCanSendMessages(): Boolean
}
