/*
 * Orders reports from nearest to farthest relative to a position the supplier gives at sort time.
 * Each report's coordinates become an Android Location, and distanceTo gives the distance in
 * meters. Reports are grouped by that distance in a sorted map and then flattened back into one
 * list.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure

import android.location.Location
import cl.lorviria.panicbuttonandroid.app.domain.reports.ReportsSorter
import cl.lorviria.shared.data.database.entities.reports.Report
import map.model.GeoPoint
import java.util.TreeMap

class ReportsSorterByDistance(private val positionToCompareSupplier: () -> GeoPoint?) :
    ReportsSorter {

    private fun createLocation(provider: String, latitude: Double, longitude: Double): Location =
        Location(provider).apply {
            this.latitude = latitude
            this.longitude = longitude
        }

    override fun sort(reports: List<Report>): List<Report> {
        // A single report needs no ordering; an empty list goes on to the position lookup.
        if (reports.size == 1) {
            return reports
        }

        // Reports at the same distance share one entry so none of them gets lost
        val sorted = TreeMap<Float, MutableList<Report>>()
        val positionToCompare = positionToCompareSupplier()
        // Without a position there is nothing to measure from, so the input order is kept.
        if (positionToCompare == null) {
            return reports
        }

        val locationToCompare =
            createLocation("to-compare", positionToCompare.latitude, positionToCompare.longitude)

        reports.forEach { report ->
            val locationForReport =
                createLocation("report-${report!!.id}", report.latitude, report.longitude)

            val distance = locationToCompare.distanceTo(locationForReport)

            sorted.getOrPut(distance) { mutableListOf() }.add(report)
        }

        // TreeMap iterates keys in ascending order, so nearest groups come first, and ties keep
        // input order: distances 120, 40, 40 give the two 40 m reports in their original order,
        // then the 120 m one.
        return sorted.values.flatten()
    }
}
