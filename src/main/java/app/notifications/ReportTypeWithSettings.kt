/*
 * Joins a report type with non-null notify and show-in-map flags.
 */
package app.notifications

import cl.lorviria.shared.data.database.entities.reports.ReportType

data class ReportTypeWithSettings(
    val reportType: ReportType,
    val shouldNotify: Boolean,
    val shouldShowInMap: Boolean,
)
