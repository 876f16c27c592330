/*
 * Caches the country info list in checkmobi_countries; save replaces any stored row with the same
 * key and returns one row id per item.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo

@Dao
interface CountriesDao {
    @Query("SELECT * FROM checkmobi_countries") fun get(): List<CheckMobiCountryInfo>

    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    ) fun save(countries: List<CheckMobiCountryInfo>): List<Long>
}
