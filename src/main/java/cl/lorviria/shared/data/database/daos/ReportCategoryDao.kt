package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.reports.ReportCategory

@Dao
interface ReportCategoryDao {
    @Query("SELECT * FROM report_category") fun get(): List<ReportCategory>

    /**
     * Non-null return; callers must pass an existing id.
     */
    @Query("SELECT * FROM report_category WHERE id = :id LIMIT 1") fun get(
        id: Int
    ): ReportCategory

    /**
     * Each sync writes the categories again: a stored category is replaced, as the report types
     * saved with them are.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun save(categories: List<ReportCategory>)

    @Query("SELECT * FROM report_category ORDER BY id") fun getSortedById():
            List<ReportCategory>

    @Query("SELECT * FROM report_category ORDER BY id") suspend fun getSortedByIdAsync():
            List<ReportCategory>
}
