package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryTabEntity
import cl.lorviria.shared.data.database.entities.reports.ReportTypeIdsByTab

/**
 * DAO for the caching of the report categories.
 */
@Dao
interface ReportCategoriesDao {

    @Query("SELECT * FROM report_category_tabs") suspend fun getTabs(): List<ReportCategoryTabEntity>

    /**
     * Each sync by location writes the tabs again (ids 1..n): a stored tab is replaced.
     */
    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    ) suspend fun saveTabs(tabs: List<ReportCategoryTabEntity>)

    /**
     * Retrieves the type IDs of each tab by which report types have been categorized.
     */
    @Query(
        "SELECT tab_id, GROUP_CONCAT(type_id) AS type_ids FROM " +
                "report_category_tabs_types_junction GROUP BY tab_id"
    ) suspend fun getReportTypeIdsByTab(): List<ReportTypeIdsByTab>
}
