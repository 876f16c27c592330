package app.usersettings.repository

import app.localdata.ReportCategoriesRepository2
import app.usersettings.domain.ReportSettingsSource
import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.database.entities.reports.ReportTypeIdsByTab
import result.Result
import result.toResult

/**
 * Every method wraps a local read in runCatching, so a data-source exception comes back as a
 * Result failure instead of propagating.
 */
class ReportSettingsRepository(
    private val localReportSettingsDataSource: ReportCategoriesRepository2
) : ReportSettingsSource {

    override suspend fun getActiveReportCategories(): Result<List<ReportCategory>> = runCatching {
        // Order comes from sortedCategories(). It is not re-sorted here.
        localReportSettingsDataSource.getSortedCategories()
    }.toResult()

    override suspend fun getActiveReportTypes(): Result<List<ReportType>> = runCatching {
        localReportSettingsDataSource.getActiveReportTypes()
    }.toResult()

    override suspend fun getActiveReportTypesByIds(ids: List<Int>): Result<List<ReportType>> = runCatching {
        localReportSettingsDataSource.getActiveReportTypesByIds(ids)
    }.toResult()

    override suspend fun getReportTypeIdsByTab(): Result<List<ReportTypeIdsByTab>> = runCatching {
        localReportSettingsDataSource.getReportTypeIdsByTab()
    }.toResult()

}
