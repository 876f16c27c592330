/*
 * Describes one report type: its ids, localized texts, image name, display data, option flags and
 * the source it comes from.
 */
package cl.lorviria.shared.data.models.reports

/**
 * Each option is a Visible/Default flag pair; localizedDescription values may be null,
 * localizedName values may not.
 */
data class ReportType(
    val id: Int,
    val categoryId: Int,
    val localizedName: Map<String, String>,
    val localizedDescription: Map<String, String?>,
    val imageName: String,
    val viewData: ViewData,
    val neighboursVisible: Boolean,
    val neighboursDefault: Boolean,
    val anonymousVisible: Boolean,
    val anonymousDefault: Boolean,
    val privateVisible: Boolean,
    val privateDefault: Boolean,
    val hasCustomForm: Boolean,
    val source: ReportTypeSource,
)
