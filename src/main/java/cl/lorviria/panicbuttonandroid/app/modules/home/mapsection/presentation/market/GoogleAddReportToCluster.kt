/*
 * Turns a report into a cluster item model, then into a marker added to mapFragment; nothing is
 * added while mapFragment is null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions.ReportWithPinDescriptorExtensions

private fun MarketFragment.googleAddReportToCluster(reportItem: ReportWithPinDescriptor) {
    // The with block brings the extension object's member extensions into scope.
    val clusterItemModel = with(ReportWithPinDescriptorExtensions) { reportItem.toHomeMapClusterItemModel() }
    mapFragment?.addMarker(clusterItemModel.toSSMarker())
}
