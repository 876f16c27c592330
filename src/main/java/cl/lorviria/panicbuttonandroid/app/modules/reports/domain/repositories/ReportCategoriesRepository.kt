/*
 * Contract for syncing report categories, either all of them for a language or by
 * SyncReportCategoriesParams. It also streams the categories grouped by tab as a Flow, and a flag
 * picks the embed-derived types.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesParams
import kotlinx.coroutines.flow.Flow
import infowindow.factory.Language
import result.Result

interface ReportCategoriesRepository {
    suspend fun syncAll(language: Language): Result<Unit>
    suspend fun syncByLocation(syncReportCategoriesParams: SyncReportCategoriesParams): Result<Unit>
    suspend fun getTypesByTab(syncReportCategoriesParams: SyncReportCategoriesParams, reportTypesFromEmbed: Boolean): Flow<List<ReportTabWithTypes>>
}
