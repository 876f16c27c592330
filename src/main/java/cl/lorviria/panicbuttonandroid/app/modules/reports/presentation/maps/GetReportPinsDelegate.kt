/*
 * Supplies what report pin loading needs: the report ids already added, and a pin descriptor
 * lookup that may return null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps

import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo

interface GetReportPinsDelegate {
  fun getAddedReportIdSet(): Set<Int>
  suspend fun getPinDescriptor(pinType: String, reportTypeName: String): PinDescriptorInfo?
}
