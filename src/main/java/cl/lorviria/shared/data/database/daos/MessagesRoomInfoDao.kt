/*
 * Keeps per-room message counters, total_messages_count and read_messages_count, whose difference
 * is the room's unread count. Rows are inserted once with save. After that they change through
 * full updates, partial updates of only the count columns, in-place increments, or
 * equalizeReadCount, which marks every room fully read.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoReadCountUpdate
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoTotalCountUpdate
import kotlinx.coroutines.flow.Flow

/**
 * DAO for messages_room_info database table
 */
@Dao
interface MessagesRoomInfoDao {
    @Query("SELECT * FROM messages_room_info WHERE id = :id") suspend fun getById(
        id: String
    ): MessagesRoomInfoEntity?

    @Query("SELECT * FROM messages_room_info") suspend fun getAll(): List<MessagesRoomInfoEntity>

    /**
     * Sums the unread counts across all rooms and emits again on each change. For example, rooms
     * at 10/7 and 5/5 total/read give 3, and an empty table gives null.
     */
    @Query("SELECT SUM(total_messages_count - read_messages_count) FROM messages_room_info") fun getUnreadMessagesTotal():
            Flow<Long?>

    @Query("SELECT id FROM messages_room_info") suspend fun getIds(): List<String>

    /**
     * Returns only the ids that are stored, so comparing the result with the input shows which
     * rooms are missing.
     */
    @Query("SELECT id FROM messages_room_info WHERE id in (:ids)") suspend fun getIdsIfExist(
        ids: List<String>
    ): List<String>

    @Query("SELECT total_messages_count FROM messages_room_info WHERE id = :id") suspend fun getTotalCountById(
        id: String
    ): Long?

    @Query("SELECT COUNT(*) FROM messages_room_info") suspend fun count(): Int

    /**
     * With ABORT, an id that is already stored throws and the whole list insert is undone.
     */
    @Insert(
        onConflict = OnConflictStrategy.ABORT
    ) suspend fun save(messages: List<MessagesRoomInfoEntity>)

    @Update
    suspend fun update(messages: List<MessagesRoomInfoEntity>)

    @Update(entity = MessagesRoomInfoEntity::class)
    suspend fun updateTotalCountData(
        queries: List<MessagesRoomInfoTotalCountUpdate>
    ): Int

    @Update(entity = MessagesRoomInfoEntity::class)
    suspend fun updateReadCount(query: MessagesRoomInfoReadCountUpdate): Int

    /**
     * Adds one to the total and incrementCurrentReadBy to the read count. From 4/4, passing 1
     * gives 5/5 with nothing unread, and passing 0 gives 5/4 with one unread. Returns 0 when the
     * id matches no room.
     */
    @Query(
        "UPDATE messages_room_info SET total_messages_count = total_messages_count + 1, " +
                "read_messages_count = read_messages_count + :incrementCurrentReadBy WHERE id = :id"
    )
    suspend fun incrementCounters(
        id: String, incrementCurrentReadBy: Int
    ): Int

    @Query("DELETE FROM messages_room_info WHERE id = :id") suspend fun deleteById(id: String): Int

    @Query("DELETE FROM messages_room_info WHERE id IN (:ids)") suspend fun deleteByIds(
        ids: List<String>
    ): Int

    @Query("UPDATE messages_room_info SET read_messages_count = total_messages_count") suspend fun equalizeReadCount():
            Int

    @Query("DELETE FROM messages_room_info") suspend fun deleteAll(): Int
}
