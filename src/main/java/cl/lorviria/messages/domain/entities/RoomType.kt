/*
 * Distinguishes group rooms from direct rooms.
 */
package cl.lorviria.messages.domain.entities

enum class RoomType {
    GROUP, DIRECT;

    /**
     * For example, GROUP gives "group".
     */
    val rawValue: String
        get() = name.lowercase()

    companion object
}
