/*
 * Defines a Room table of message counters for each room, keyed by room id, with a room type and a
 * nullable status.
 */
package cl.lorviria.shared.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * readMessagesCount is 0 when a row is built without it. The index on id repeats the primary key
 * column.
 */
@Entity(tableName = "messages_room_info", indices = [Index(value = ["id"])])
data class MessagesRoomInfoEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val roomId: String,

    @ColumnInfo(name = "total_messages_count")
    val totalMessagesCount: Long,

    @ColumnInfo(name = "read_messages_count")
    val readMessagesCount: Long = 0,

    @ColumnInfo(name = "room_type")
    val roomType: String,

    @ColumnInfo(name = "room_status")
    val roomStatus: String?
)
