/*
 * Avatar data per room: groups carry a cover color id, and direct rooms carry an optional image
 * uri and a visibility flag.
 */
package cl.lorviria.messages.presentation.models

sealed class RoomAvatar {
    abstract val roomName: String

    data class Group(override val roomName: String, val coverColorId: Int) : RoomAvatar()

    data class Direct(override val roomName: String, val uri: String?, val shouldShowIt: Boolean) :
        RoomAvatar()
}
