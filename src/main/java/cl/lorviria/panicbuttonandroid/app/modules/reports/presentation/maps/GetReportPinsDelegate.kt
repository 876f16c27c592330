package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps

import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo

/**
 * Supplies pin descriptors and the report ids already added.
 */
interface GetReportPinsDelegate {
  val addedReportIdSet: Set<Int>
  suspend fun getPinDescriptor(data: String?, zoom: String): PinDescriptorInfo
}
