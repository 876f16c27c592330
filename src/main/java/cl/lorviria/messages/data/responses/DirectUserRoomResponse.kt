/*
 * Gson model of a room response that maps the JSON success flag to isSuccess and the room object
 * to the direct user room.
 */
package cl.lorviria.messages.data.responses

import cl.lorviria.messages.data.dtos.rooms.DirectUserRoomDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DirectUserRoomResponse(
    @SerializedName("success")
    @Expose
    val isSuccess: Boolean,

    @SerializedName("room")
    @Expose
    val directUserRoomDto: DirectUserRoomDto
)
