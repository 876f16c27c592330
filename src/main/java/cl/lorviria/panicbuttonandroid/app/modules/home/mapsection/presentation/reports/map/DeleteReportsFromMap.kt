/*
 * Deletes every marker and report item tied to the given reports. The loop first gathers the
 * matches for each report inside the fragment's modifyMarkersList and modifyReportItemsList
 * blocks. The gathered matches are then removed from both lists. Only after that are the markers
 * taken off the map.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.shared.data.database.entities.reports.Report
import com.huawei.hms.maps.model.Marker

/**
 * Deletes the markers and report items related to a [List] of [reports] from the map found in
 * [fragment].
 */
suspend fun deleteReportsFromMap(fragment: HuaweiHomeReportsMapFragment, reports: List<Report>) {

    var markersToDelete: List<Marker> = emptyList()
    var reportItemsToDelete: List<ReportWithPinDescriptor> = emptyList()

    for (report in reports) {

        fragment.modifyMarkersList {
            // A marker matches only if its tag is an Int equal to the report id; markers with any
            // other tag stay.
            markersToDelete = markersToDelete + fragment.markers.filter { marker ->
                marker.tag is Int && report.id == marker.tag as Int
            }
        }

        fragment.modifyReportItemsList {
            reportItemsToDelete = reportItemsToDelete + fragment.reportItems.filter { reportItem ->
                report.id == reportItem.report.id
            }
        }
    }

    fragment.modifyMarkersList {
        removeAll(markersToDelete)
    }

    fragment.modifyReportItemsList {
        removeAll(reportItemsToDelete)
    }

    // The marker list was already cleared above, so only the map removal is left.
    for (marker in markersToDelete) {
        marker.remove()
    }
}
