package map.model

/**
 * Marker map item data for report. In this case, the marker is a report,
 * which has reportId.
 *
 * @property reportId The id of the report on the map
 * @property reportType Type of report marker
 */
class ReportMapItemData(
    val reportId: Int,
    val reportType: Int
) : MapItemData(
    type = MapItemType.REPORT,
    alphaOnSelected = DEFAULT_ALPHA_ON_SELECTED
) {

    // Two items are equal when they refer to the same report, regardless of the type
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as ReportMapItemData

        // reportType is ignored, so two types of the same report compare equal; hashCode uses
        // reportId alone to match.
        return reportId == other.reportId
    }

    override fun hashCode(): Int = reportId

    override fun toString(): String = "ReportMapItemData(reportId=$reportId, reportType=$reportType)"

    companion object
}
