/*
 * Caches reports keyed by report_id and also matched by uuid for deletes and comment toggles. Both
 * saves throw on a key that is already stored. Counters and flags change in place through UPDATE
 * queries. Map markers come from getDistinct, which pulls at most limit rows as LiveData.
 */
package cl.lorviria.shared.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import cl.lorviria.shared.data.database.entities.reports.ReportSeenQueryResult
import cl.lorviria.shared.data.internal.utils.getDistinctUntilChanged

/**
 * DAO for reports
 */
@Dao
interface ReportDao {
    @Query("SELECT * FROM report WHERE report_id = :id") suspend fun get(id: Int): Report?

    @Query("DELETE FROM report") fun deleteWithoutId(): Int

    @Query("SELECT * FROM report") fun getAll(): List<Report>

    @Insert(onConflict = OnConflictStrategy.FAIL) suspend fun save(reports: List<Report>): List<Long>

    @Insert suspend fun save(report: Report): Long

    @Query("UPDATE report SET seen = 1 WHERE report_id = :id")
    suspend fun markAsSeen(id: Long)

    /**
     * count may be negative to lower the total; returns 0 when the id matches no report.
     */
    @Query("UPDATE report SET shares_count = shares_count + :count WHERE report_id = :id") fun updateSharesCount(
        id: Long, count: Int
    ): Int

    @Update fun update(report: Report): Int

    @Delete suspend fun delete(reports: List<Report>): Int

    @Query("DELETE FROM report WHERE uuid IN (:uuids)") suspend fun delete(uuids: Array<String>): Int

    /**
     * This is an inner join, so a report whose user_id has no users row is left out of the result.
     */
    @Query("SELECT t.report_id, t.seen, t.user_id, users.address_check_mobi, users.name FROM report AS t JOIN users on (t.user_id = users.id) WHERE " +
            "report_id IN " +
            "(:ids)") suspend fun getFieldSeenByIds(ids: List<Int>): List<ReportSeenQueryResult>

    /**
     * Bounds are inclusive and need min ≤ max; a longitude range crossing ±180, such as lngMin 170
     * and lngMax -170, matches nothing.
     */
    @Query("SELECT * FROM report WHERE latitude BETWEEN :latMin and :latMax AND longitude between :lngMin and :lngMax") fun getReportsInRegion(
        latMin: Double,
        lngMin: Double,
        latMax: Double,
        lngMax: Double
    ): MutableList<Report>

    /**
     * Defaults to 1600 rows and passes the query's LiveData through getDistinctUntilChanged.
     */
    fun getDistinct(limit: Int = 1600): LiveData<List<ReportMarkerData>> {
        return getReportsMarkerDataAsLiveData(limit).getDistinctUntilChanged()
    }

    @Query("SELECT * FROM report LIMIT :limit") fun getReportsMarkerDataAsLiveData(
        limit: Int
    ): LiveData<List<ReportMarkerData>>

    @Query("UPDATE report SET comment = 1 WHERE uuid = :reportId") fun enableComments(reportId: String)

    @Query("UPDATE report SET comment = 0 WHERE uuid = :reportId") fun disableComments(reportId: String)
}
