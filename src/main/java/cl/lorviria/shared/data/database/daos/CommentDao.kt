/*
 * Reads and writes the comments of one report, matched by reportId, as a blocking list, as
 * LiveData that refreshes when the comment table changes, or as a suspend call.
 */
package cl.lorviria.shared.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.Comment

@Dao
interface CommentDao {
    @Query("SELECT * FROM comment where reportId= :id") fun get(id: String): List<Comment>

    @Query("SELECT * FROM comment where reportId= :id") fun getLive(
        id: String
    ): LiveData<List<Comment>>

    @Query("SELECT * FROM comment where reportId= :id") suspend fun getAsync(id: String): List<Comment>

    /**
     * Plain inserts use Room's default ABORT, so a key that is already stored makes them throw;
     * update and delete match by primary key and return the count of rows touched.
     */
    @Insert fun save(comment: Comment)

    @Insert suspend fun saveAsync(comment: Comment): Long

    @Update suspend fun updateAsync(comment: Comment): Int

    @Delete suspend fun deleteAsync(comment: Comment): Int
}
