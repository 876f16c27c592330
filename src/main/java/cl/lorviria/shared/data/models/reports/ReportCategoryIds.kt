/*
 * Fixed integer identifiers for three report categories, usable as compile-time constants.
 */
package cl.lorviria.shared.data.models.reports

/**
 * Report category IDs.
 */
object ReportCategoryIds {
    const val EMERGENCIES_ID = 1
    const val SECURITY_ID = 2
    const val NEIGHBORHOOD_ID = 3
}
