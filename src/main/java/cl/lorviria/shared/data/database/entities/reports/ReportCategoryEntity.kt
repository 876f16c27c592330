/*
 * Holds a category's id, its active flag and its names in four languages.
 */
package cl.lorviria.shared.data.database.entities.reports

data class ReportCategoryEntity(
    val id: Int,
    val isActive: Boolean,
    val nameEn: String,
    val nameEs: String,
    val namePt: String,
    val nameFr: String,
) {
    companion object
}
