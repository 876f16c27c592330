package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.models.room.GetReportCallback
import cl.lorviria.shared.data.database.entities.reports.Report
import com.huawei.hms.maps.model.Marker

/**
 * Callback used when clicking on a certain [marker] of a certain [fragment]. Fades the marker and
 * passes the queried report on to the fragment.
 */
class MarkerClickedReportCallback(
        private val marker: Marker,
        private val fragment: HuaweiHomeReportsMapFragment,
) : GetReportCallback {

    override fun reportQueried(report: Report?) {
        // A null report changes nothing: the marker keeps its alpha and the fragment is not
        // notified.
        report?.also {
            marker.alpha = 0.7f
            fragment.onReportMarkerClicked(report = report)
        }
    }
}
