/*
 * Stores notifications and reads them newest first by timeStamp. Inserts replace a row with the
 * same key; list update and delete match rows by primary key; deleteAll empties the table.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.Notification

@Dao
interface NotificationDao {
    @Query("SELECT * FROM notification ORDER BY timeStamp DESC") fun getNotifications():
            List<Notification>

    @Update fun updateNotification(notification: List<Notification>)

    @Delete fun deleteNotification(notification: List<Notification>)

    /**
     * Sets shown = 1 for one uuid; a uuid that matches no row changes nothing.
     */
    @Query("UPDATE notification SET shown = 1 WHERE uuid=:uuid ") fun markAsSeen(uuid: String)

    @Query("DELETE FROM notification") fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertNotification(
        notification: Notification
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertNotifications(
        notification: List<Notification>
    ): List<Long>
}
