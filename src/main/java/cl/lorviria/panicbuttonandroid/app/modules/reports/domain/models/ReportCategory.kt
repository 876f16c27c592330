/*
 * Groups report types under a category id with names keyed by language code and an active flag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

import cl.lorviria.shared.data.models.reports.ReportType

data class ReportCategory(
    val id: Int,
    val localizedName: Map<String, String>,
    val isActive: Boolean,
    val reportTypes: List<ReportType>
)
