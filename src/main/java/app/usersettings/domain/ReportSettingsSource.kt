package app.usersettings.domain

import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.database.entities.reports.ReportTypeIdsByTab
import result.Result

/**
 * The report categories and types that the settings screens list.
 */
interface ReportSettingsSource {
    suspend fun getActiveReportCategories(): Result<List<ReportCategory>>

    suspend fun getActiveReportTypes(): Result<List<ReportType>>

    suspend fun getActiveReportTypesByIds(ids: List<Int>): Result<List<ReportType>>

    suspend fun getReportTypeIdsByTab(): Result<List<ReportTypeIdsByTab>>
}
