package cl.lorviria.messages.domain.entities

/**
 * How a room's stored read count is updated.
 */
sealed class UpdateReadRoomCountStrategy {
    /**
     * The stored read count is kept when it already equals or exceeds the new one.
     */
    object SkipIfEqualsOrMajor : UpdateReadRoomCountStrategy()
}
