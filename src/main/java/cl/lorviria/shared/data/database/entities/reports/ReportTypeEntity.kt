/*
 * Flattens a domain ReportType into a flat record with one field per language for names and
 * descriptions, plus colors, button flags and a source string. The only conversion here goes one
 * way: fromDomain reads the localized maps and the nested viewData, and copies the other values
 * across.
 */
package cl.lorviria.shared.data.database.entities.reports

import cl.lorviria.shared.data.models.reports.ReportType
import cl.lorviria.shared.data.models.reports.getName

/**
 * Each button option has a Visible flag and a Default flag, copied one-to-one from the matching
 * domain fields.
 */
data class ReportTypeEntity(
    val id: Int,
    val categoryId: Int,
    val nameEn: String,
    val nameEs: String,
    val namePt: String,
    val nameFr: String,
    val descriptionEn: String? = null,
    val descriptionEs: String? = null,
    val descriptionPt: String? = null,
    val descriptionFr: String? = null,
    val imageName: String,
    val color: String,
    val colorToolbar: String,
    val buttonNeighboursVisible: Boolean,
    val buttonNeighboursDefault: Boolean,
    val buttonAnonymousVisible: Boolean,
    val buttonAnonymousDefault: Boolean,
    val buttonPrivateVisible: Boolean,
    val buttonPrivateDefault: Boolean,
    val hasCustomForm: Boolean,
    val source: String
) {
    companion object {
        /**
         * Names must exist for all four keys "en", "es", "pt" and "fr". requireNotNull throws
         * IllegalArgumentException if any is missing, so a type with only English and Spanish
         * names fails here. Missing descriptions just stay null. Source is stored as the String
         * returned by getName.
         */
        fun fromDomain(reportType: ReportType) = ReportTypeEntity(
            id = reportType.id,
            categoryId = reportType.categoryId,
            nameEn = requireNotNull(reportType.localizedName["en"]),
            nameEs = requireNotNull(reportType.localizedName["es"]),
            namePt = requireNotNull(reportType.localizedName["pt"]),
            nameFr = requireNotNull(reportType.localizedName["fr"]),
            descriptionEn = reportType.localizedDescription["en"],
            descriptionEs = reportType.localizedDescription["es"],
            descriptionPt = reportType.localizedDescription["pt"],
            descriptionFr = reportType.localizedDescription["fr"],
            imageName = reportType.imageName,
            color = reportType.viewData.color,
            colorToolbar = reportType.viewData.colorToolbar,
            buttonNeighboursVisible = reportType.neighboursVisible,
            buttonNeighboursDefault = reportType.neighboursDefault,
            buttonAnonymousVisible = reportType.anonymousVisible,
            buttonAnonymousDefault = reportType.anonymousDefault,
            buttonPrivateVisible = reportType.privateVisible,
            buttonPrivateDefault = reportType.privateDefault,
            hasCustomForm = reportType.hasCustomForm,
            source = reportType.source.getName()
        )
    }
}
