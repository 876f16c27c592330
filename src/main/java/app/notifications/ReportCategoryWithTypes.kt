/*
 * Pairs one report category with its report types and their per-type flags.
 */
package app.notifications

import cl.lorviria.shared.data.database.entities.reports.ReportCategory

data class ReportCategoryWithTypes(
    val reportCategory: ReportCategory,
    val reportTypes: List<ReportTypeWithSettings>,
)
