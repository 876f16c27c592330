/*
 * Builds a database category entity from a domain category. It copies the id and the active flag,
 * and it takes the names for four fixed language codes from the localized map.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryEntity

fun ReportCategoryEntity.Companion.fromDomain(reportCategory: ReportCategory): ReportCategoryEntity {
    // requireNotNull throws IllegalArgumentException if any of en, es, pt or fr is missing from
    // localizedName. Any other languages in the map are ignored.
    return ReportCategoryEntity(
        id = reportCategory.id,
        isActive = reportCategory.isActive,
        nameEn = requireNotNull(reportCategory.localizedName["en"]),
        nameEs = requireNotNull(reportCategory.localizedName["es"]),
        namePt = requireNotNull(reportCategory.localizedName["pt"]),
        nameFr = requireNotNull(reportCategory.localizedName["fr"])
    )
}
