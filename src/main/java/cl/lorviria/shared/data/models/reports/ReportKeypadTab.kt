/*
 * Groups a list of report type ids under a tab with a localizedName map.
 */
package cl.lorviria.shared.data.models.reports

data class ReportKeypadTab(
    val localizedName: Map<String, String>,
    val reportTypeIds: List<Int>,
)
