/*
 * Gson model of one room's counter, which exposes the raw type string as a parsed RoomDtoType.
 */
package cl.lorviria.messages.data.dtos

import cl.lorviria.messages.data.dtos.rooms.RoomDtoType
import cl.lorviria.messages.data.dtos.rooms.fromRawValue
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoomCounter(
    @SerializedName("messages") @Expose val messagesCount: Long,
    @SerializedName("type") @Expose val rawRoomType: String,
    @SerializedName("status") @Expose val roomStatus: String?
) {
    /**
     * Parsed on every access. Since this property has no backing field, Gson neither reads nor
     * writes it.
     */
    val roomType: RoomDtoType
        get() = RoomDtoType.fromRawValue(rawRoomType)
}
