/*
 * Lists the two possible sources recorded when a room is created.
 */
package cl.lorviria.messages.domain.entities

enum class RoomCreationSource {
    DEFAULT,
    SAFETAG
}
