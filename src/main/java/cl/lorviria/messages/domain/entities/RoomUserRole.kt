/*
 * Defines three room roles; the empty companion lets other code add extension functions on
 * RoomUserRole.Companion.
 */
package cl.lorviria.messages.domain.entities

enum class RoomUserRole {
    OWNER,
    ADMIN,
    MEMBER;

    companion object
}
