package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import app.crash.CrashReporter
import com.huawei.hms.maps.model.Marker
import java.util.ConcurrentModificationException

/**
 * Adds a marker for each of [reportItemsToAdd] to the map of [fragment] and stores the created
 * markers in its markers list.
 */
suspend fun addReportPins(
        fragment: HuaweiHomeReportsMapFragment,
        reportItemsToAdd: List<ReportWithPinDescriptor>,
) {
    try {
        // Markers are created first, then stored one by one
        val markers: MutableList<Marker> = mutableListOf()

        for (reportItem in reportItemsToAdd) {
            // A null result adds nothing to markers, so that item gets no stored marker.
            fragment.addReportMarker(report = reportItem)?.also {
                markers.add(it)
            }
        }

        for (marker in markers) {
            fragment.modifyMarkersList {
                add(marker)
            }
        }
    } catch (concurrentModificationException: ConcurrentModificationException) {
        // The exception is logged, not rethrown, so the caller continues; markers stored before it
        // stay in the list.
        CrashReporter.logException(concurrentModificationException)
    }
}
