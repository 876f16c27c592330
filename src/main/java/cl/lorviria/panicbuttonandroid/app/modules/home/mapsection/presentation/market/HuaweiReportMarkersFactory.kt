/*
 * Function object that maps reports to map markers through the listener's toSSMarker extension.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import map.model.MapMarker

private class HuaweiReportMarkersFactory(
    private val fragment: MarketFragment,
    private val listener: HuaweiMapLoadPinsTaskListener
) : (Set<ReportWithPinDescriptor>) -> Set<MapMarker> {

    /**
     * The addedSet argument is ignored, so every entry of fragment.reportItems is converted on
     * each call, not just the added reports.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") addedSet: Set<ReportWithPinDescriptor>): Set<MapMarker> =
        fragment.reportItems.map { with(listener) { it.toSSMarker() } }.toSet()
}
