/*
 * Parses raw room-type strings into RoomDtoType and maps RoomDtoType onto the domain RoomType one
 * to one.
 */
package cl.lorviria.messages.data.dtos.rooms

import cl.lorviria.messages.domain.entities.RoomType
import java.util.Locale

fun RoomDtoType.Companion.fromRawValue(rawValue: String?): RoomDtoType {
    // Null or empty input defaults to GROUP. Other strings match regardless of case, so "DIRECT"
    // gives DIRECT.
    if (rawValue.isNullOrEmpty()) {
        return RoomDtoType.GROUP
    }

    return when (rawValue.lowercase(Locale.ROOT)) {
        "group" -> RoomDtoType.GROUP
        "direct" -> RoomDtoType.DIRECT
        else -> throw IllegalArgumentException("Invalid rawValue: $rawValue")
    }
}

fun RoomDtoType.toDomain(): RoomType {
    return when(this) {
        RoomDtoType.GROUP -> RoomType.GROUP
        RoomDtoType.DIRECT -> RoomType.DIRECT
    }
}
