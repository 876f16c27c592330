/*
 * Pairs a room id with a read count under the id and read_messages_count column names of
 * messages_room_info.
 */
package cl.lorviria.shared.data.database.entities

import androidx.room.ColumnInfo

data class MessagesRoomInfoReadCountUpdate(
    @ColumnInfo(name = "id")
    val roomId: String,

    @ColumnInfo(name = "read_messages_count")
    val readMessagesCount: Long,
)
