/*
 * Function object that empties the map fragment's collection of report items in place, so later
 * reads of that collection find it empty.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor

internal class ReportItemsClearer(
    private val fragment: HuaweiHomeReportsMapFragment,
) : (
    Set<ReportWithPinDescriptor>,
) -> Unit {

    override fun invoke(modifyReportItemsList: Set<ReportWithPinDescriptor>) {
        fragment.reportItems.clear()
    }
}
