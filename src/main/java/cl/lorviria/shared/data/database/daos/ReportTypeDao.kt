/*
 * Reads cached report types by category, id, id list or active flag, as LiveData, blocking calls
 * or suspend calls. save fails when a report_id is already stored, so refreshing stored types
 * needs delete first.
 */
package cl.lorviria.shared.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.reports.ReportType

/**
 * DAO for Report types
 */
@Dao
interface ReportTypeDao {
    @Query("SELECT * FROM report_type where report_categories_id = :categoryId") fun getByCategory(
        categoryId: Int
    ): LiveData<List<ReportType>>

    /**
     * Counts only rows whose report_id is not null.
     */
    @Query("SELECT count (report_id) FROM report_type") fun getReportTypeCount(): Long

    @Query("SELECT * FROM report_type where report_categories_id = :categoryId") fun getByCategorySync(
        categoryId: Int
    ): List<ReportType>

    /**
     * Ids that are not stored are skipped, and results come sorted by report_id rather than in the
     * input order.
     */
    @Query("SELECT * FROM report_type where report_id IN (:ids) ORDER BY report_id ") fun get(
        ids: List<Long>
    ): List<ReportType>

    @Query("SELECT * FROM report_type where report_id = :id ") fun getSync(id: Int): ReportType

    @Query("SELECT * FROM report_type where report_id = :id ") suspend fun getAsync(id: Int): ReportType?

    @Query("SELECT name FROM report_type where report_id = :id ") suspend fun getNameBy(id: Int): String?

    @Query("SELECT * FROM report_type where report_id IN (:ids) AND active = 1 ORDER BY " +
            "report_id ") suspend fun getActiveAsync(ids: List<Int>): List<ReportType>

    @Query("SELECT * FROM report_type where active = 1 ") suspend fun getActive():
            List<ReportType>

    @Query("SELECT * FROM report_type where default_event = 1 AND report_categories_id = :categoryId") fun getDefaultsByCategory(
        categoryId: Int
    ): List<ReportType>

    @Query("SELECT * FROM report_type ORDER BY report_id ASC") suspend fun getAll(): List<ReportType>

    @Insert(onConflict = OnConflictStrategy.FAIL) fun save(types: List<ReportType>)

    /**
     * Returns the number of types removed; ids that are not stored are ignored.
     */
    @Query("DELETE FROM report_type WHERE report_id IN (:ids)") suspend fun delete(
        ids: List<Int>
    ): Int
}
