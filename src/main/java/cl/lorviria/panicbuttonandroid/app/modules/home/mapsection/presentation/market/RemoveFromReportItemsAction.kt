/*
 * Removes the fragment's report item whose report id matches the given report, leaving the list
 * unchanged when none matches.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.shared.data.database.entities.reports.Report

class RemoveFromReportItemsAction(
    private val fragment: MarketFragment,
    private val report: Report
) : suspend () -> Unit {

    override suspend fun invoke() {
        fragment.modifyReportItemsList {
            // Matches on id, not on object identity, and removes only the first match.
            find { it.report.id == report.id }?.also { remove(it) }
        }
    }

}
