/*
 * Pairs a report id with its integer seen value.
 */
package cl.lorviria.shared.data.database.entities.reports

data class ReportSeenQueryResult(
    val id: Int,
    val seen: Int
)
