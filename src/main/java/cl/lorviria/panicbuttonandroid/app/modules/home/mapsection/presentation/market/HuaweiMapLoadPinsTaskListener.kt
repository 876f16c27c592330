/*
 * Connects the report-pin loading process to MarketFragment. It tells the loader which report ids
 * the fragment already holds and fetches pin descriptors only while the fragment is attached and
 * visible. It switches to the main dispatcher to add reports and ids to the fragment's cluster.
 * When the loader signals that pins are ready, it builds map markers from the fragment's report
 * items on the default dispatcher and then adds them to the map on the main dispatcher.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsDelegate
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsListener
import app.crash.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import map.model.GeoPoint
import map.model.MapMarker
import map.model.ReportMapItemData

/**
 * This class is responsible of adding processed assets into the map
 */
class HuaweiMapLoadPinsTaskListener(
    private val fragment: MarketFragment
) : GetReportPinsListener, GetReportPinsDelegate {

    override fun getAddedReportIdSet(): Set<Int> = fragment.addedReportIds

    /**
     * Returns null without fetching when the fragment is detached, hidden or has no activity,
     * because requireActivity would throw without an activity.
     */
    override suspend fun getPinDescriptor(pinId: String, pinType: String): PinDescriptorInfo? = if (fragment.isAdded && fragment.isVisible && fragment.activity != null)
        AssetRepository.getPinDescriptorAsync(pinId, fragment.requireActivity(), pinType) else null

    /**
     * Callback that informs when the report processed is ready to be added to the cluster
     * @param report report ready to be added to the cluster
     */
    override suspend fun onReportCanBeAddedToCluster(report: ReportWithPinDescriptor) {
        // The loader may call from a background coroutine, so the fragment is updated on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            fragment.addReportToCluster(report)
        }
    }

    override suspend fun onReportIdIsReadyToBeAdded(reportId: Int) {
        withContext(Dispatchers.Main) {
            fragment.addReportIdToCluster(reportId)
        }
    }

    override suspend fun onReportPinsReady() {
        if (fragment.isAdded && fragment.activity != null) {
            try {
                // MapMarker creation here
                val markersToAdd = withContext(Dispatchers.Default) {
                    // Markers are built off the main thread. toList turns the block's result into
                    // a List before the switch to the main dispatcher.
                    fragment.accessSafelyToReportItems {
                        map { it.toSSMarker() }
                    }.toList()
                }

                withContext(Dispatchers.Main) {
                    markersToAdd.addReportPinsToMap(fragment)
                }
            } catch (throwable: Exception) {
                // Exceptions from building or adding markers are logged and not passed on to the
                // loader.
                CrashReporter.logException(throwable)
            }
        }
    }

    /**
     * For example, report id 42 gives tag "42". The position comes from the report's latitude and
     * longitude, and the icon from markerAssetModel.
     */
    internal fun ReportWithPinDescriptor.toSSMarker(
        clusterable: Boolean = true
    ) = MapMarker(
        tag = report.id.toString(),
        position = GeoPoint(report.latitude, report.longitude),
        clusterable = clusterable,
        icon = markerAssetModel,
        mapItemData = ReportMapItemData(
            reportId = report.id,
            reportType = report.type
        )
    )

}
