/*
 * Mutable holder for a report's map position, type and seen flag; id and type stay -1 and
 * reportType null until set.
 */
package cl.lorviria.shared.data.database.entities.reports

class ReportMarkerData {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var reportType: ReportType? = null
    var seen: Int = 0

    var id = -1
    var type = -1

    val isReportTypeInvalid: Boolean
        get() = reportType == null

    /**
     * Only a value of exactly 1 counts as seen.
     */
    fun wasSeen(): Boolean =
        seen == 1

    // Types 72 and 70 are market reports
    val isMarketReport: Boolean
        get() = type == 72 || type == 70
}
