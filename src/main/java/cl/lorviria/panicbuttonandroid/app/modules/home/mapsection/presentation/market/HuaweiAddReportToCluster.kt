/*
 * Suspends while modifyReportItemsList runs a lambda that calls add(reportItem) on its receiver.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor

private suspend fun MarketFragment.huaweiAddReportToCluster(reportItem: ReportWithPinDescriptor) {
    modifyReportItemsList { add(reportItem) }
}
