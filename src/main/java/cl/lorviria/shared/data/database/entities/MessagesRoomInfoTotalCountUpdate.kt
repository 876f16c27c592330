/*
 * Pairs a room id with a total count and a nullable status under the id, total_messages_count and
 * room_status column names of messages_room_info.
 */
package cl.lorviria.shared.data.database.entities

import androidx.room.ColumnInfo

data class MessagesRoomInfoTotalCountUpdate(
    @ColumnInfo(name = "id")
    val roomId: String,

    @ColumnInfo(name = "total_messages_count")
    val totalMessagesCount: Long,

    @ColumnInfo(name = "room_status")
    val roomStatus: String?
)
