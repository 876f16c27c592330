/*
 * Defines the contract for a local store of report types, category tabs and categories: suspending
 * reads of types and tabs, plus saves for all three, with each implementation choosing its own
 * threading.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.shared.data.database.entities.reports.ReportCategoryEntity
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryTabEntity
import cl.lorviria.shared.data.database.entities.reports.ReportTypeEntity

interface LocalReportCategoriesDataSource {
    suspend fun getReportTypes() : List<ReportTypeEntity>
    suspend fun saveReportTypes(reportTypes: List<ReportTypeEntity>)
    suspend fun getTabs() : List<ReportCategoryTabEntity>
    suspend fun saveTabs(reportCategoryTabs: List<ReportCategoryTabEntity>)
    suspend fun saveCategories(categories: List<ReportCategoryEntity>)
}
