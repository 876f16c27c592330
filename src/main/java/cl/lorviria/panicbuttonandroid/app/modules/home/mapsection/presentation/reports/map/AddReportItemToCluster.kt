package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor

/**
 * Adds a [reportItem] to the cluster report items list of this [fragment].
 */
class AddReportItemToCluster(
        private val fragment: HuaweiHomeReportsMapFragment,
        private val reportItem: ReportWithPinDescriptor,
) : (MutableSet<ReportWithPinDescriptor>) -> Unit {
    /**
     * Each call adds the same reportItem captured at construction, so one instance stands for one
     * report.
     */
    override fun invoke(items: MutableSet<ReportWithPinDescriptor>) {
        fragment.reportItems.add(reportItem)
    }
}
