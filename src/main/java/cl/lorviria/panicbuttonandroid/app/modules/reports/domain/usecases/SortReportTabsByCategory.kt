/*
 * Reorders each tab's report types to follow the order of that tab's reportTypeIds and returns
 * copies of the tabs.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.shared.data.models.reports.ReportType

class SortReportTabsByCategory {
    private fun sortReportTabByCategory(tabWithTypes: ReportTabWithTypes): ReportTabWithTypes {
        val tab = tabWithTypes.tab
        val currentReportTypes = tabWithTypes.reportTypes

        var newReportTypes: MutableList<ReportType> = mutableListOf()
        // Example: ids [3, 1] with types [1, 2, 3] give [3, 1]. Type 2 is dropped because its id
        // is not listed, and an id with no matching type is skipped.
        tab.reportTypeIds.forEach { typeId ->
            val matchingReportType = currentReportTypes.firstOrNull { it.id == typeId }
            matchingReportType?.let { newReportTypes.add(it) }
        }

        return tabWithTypes.copy(reportTypes = newReportTypes)
    }

    operator fun invoke(tabs: List<ReportTabWithTypes>): List<ReportTabWithTypes> =
        tabs.map { tabWithTypes ->
            sortReportTabByCategory(tabWithTypes = tabWithTypes)
        }
}
