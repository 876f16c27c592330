/*
 * Stores the rows of the address table through Room. Each read comes as a blocking call, a suspend
 * call or a Flow, and the Flow emits again whenever the table changes. Saves use REPLACE, so a row
 * whose key is already stored is deleted and written anew, and each returned Long is the new row
 * id. A row may carry primary_address = 1, and get and existsPrimary read that flag.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.SosAddress
import kotlinx.coroutines.flow.Flow

@Dao
interface AddressDao {
    @Query("SELECT COUNT(*) FROM address")
    fun count(): Int

    @Query("DELETE FROM address")
    fun delete()

    @Query("DELETE FROM address WHERE id = :id")
    suspend fun deleteAsync(id: Int): Int

    @Query("DELETE FROM address WHERE id IN (:ids)")
    suspend fun deleteAsync(ids: List<Int>)

    /**
     * When several rows have primary_address = 1, Room maps only the first row the query returns.
     */
    @Query("SELECT * FROM address where primary_address = 1")
    fun get(): SosAddress

    @Query("SELECT * FROM address WHERE id = :id")
    suspend fun getByIdAsync(id: Int): SosAddress?

    @Query("SELECT EXISTS(SELECT * FROM address WHERE primary_address = 1)")
    suspend fun existsPrimary(): Boolean

    @Query("SELECT * FROM address WHERE id = :id")
    fun getByIdAsFlow(id: Int): Flow<SosAddress>

    @Query("SELECT * FROM address")
    fun getAllAsFlow(): Flow<List<SosAddress>>

    @Query("SELECT * FROM address")
    suspend fun getAllAsync(): List<SosAddress>

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun save(addresses: List<SosAddress>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAsync(address: SosAddress): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun save(address: SosAddress): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAsync(addresses: List<SosAddress>): List<Long>

    @Update suspend fun update(address: SosAddress): Int
}
