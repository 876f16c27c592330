/*
 * Function object that returns, as a new set, the fragment's report items whose report id is not
 * among the given tags.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor

internal class ReportItemsToAddFilter(
    private val fragment: HuaweiHomeReportsMapFragment,
    private val tags: List<Any>,
) : (
    Set<ReportWithPinDescriptor>,
) -> Set<ReportWithPinDescriptor> {

    override fun invoke(accessSafelyToReportItems: Set<ReportWithPinDescriptor>): Set<ReportWithPinDescriptor> {
        // For example, with tags [3] and items for report ids 3 and 5, only the item for 5 is
        // kept.
        return fragment.reportItems.filter { !tags.contains(it.report.id) }.toSet()
    }
}
