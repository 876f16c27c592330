/*
 * Payload room kinds; the empty companion hosts the fromRawValue extension.
 */
package cl.lorviria.messages.data.dtos.rooms

enum class RoomDtoType {
    GROUP, DIRECT;

    companion object
}
