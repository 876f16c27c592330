/*
 * Callbacks, all suspending, for report pin loading: a report ready for the cluster, a report id
 * ready to add, and all pins ready.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor

interface GetReportPinsListener {
  suspend fun onReportCanBeAddedToCluster(reportWithPinDescriptor: ReportWithPinDescriptor)
  suspend fun onReportIdIsReadyToBeAdded(reportId: Int)
  suspend fun onReportPinsReady()
}
