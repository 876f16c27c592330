/*
 * Room record read by Gson, where the JSON keys blockedById and messages fill isBlockedBy and
 * totalMessagesCount.
 */
package cl.lorviria.messages.data.dtos.rooms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DirectUserRoomDto(
    @Expose
    val id: String,
    @Expose
    val type: String,
    @Expose
    @SerializedName("blockedById")
    val isBlockedBy: String? = null,
    @SerializedName("messages")
    @Expose
    val totalMessagesCount: Long,
    @Expose
    val status: DirectUserRoomStatusDto,
)
