package cl.lorviria.shared.data.database.entities.reports

import androidx.room.Entity
import androidx.room.PrimaryKey
import cl.lorviria.shared.data.models.reports.ReportKeypadTab

@Entity(tableName = "report_category_tabs")
data class ReportCategoryTabEntity(
    @PrimaryKey val id: Int,
    val nameEn: String,
    val nameEs: String,
    val namePt: String,
    val nameFr: String,
    // Convert back and forth in List<Int> and String
    val reportTypeIds: String,
) {
    /**
     * Splits on commas and trims each piece before parsing, so "3, 5,7" gives [3, 5, 7]; an empty
     * or non-numeric piece, as in "3,,5", throws NumberFormatException.
     */
    private fun reportTypeIdsAsList(): List<Int> =
        if (this.reportTypeIds.isNotBlank()) {
            this.reportTypeIds.split(delimiters = arrayOf(","), ignoreCase = false)
                .map { reportTypeId ->
                    reportTypeId.trim().toInt()
                }
        } else {
            // A blank string, including the empty one that joinToString gives for an empty list,
            // maps to an empty list instead of failing in toInt.
            listOf()
        }

    /**
     * Uses the same four language keys that fromDomain reads, so a round trip keeps the names.
     */
    fun toDomain(): ReportKeypadTab =
        ReportKeypadTab(
            localizedName = mapOf(
                "en" to this.nameEn,
                "es" to this.nameEs,
                "pt" to this.namePt,
                "fr" to this.nameFr,
            ),
            reportTypeIds = this.reportTypeIdsAsList(),
        )

    companion object {
        // Joins with no spaces, so [3, 5] becomes "3,5", which reportTypeIdsAsList reads back.
        private fun reportTypeIdsAsCommaSeparatedString(reportTypeIds: List<Int>): String =
            reportTypeIds.joinToString(separator = ",")

        // Throws IllegalArgumentException if any of the four language keys is missing, and drops
        // any other keys in the map.
        fun fromDomain(id: Int, reportKeypadTab: ReportKeypadTab): ReportCategoryTabEntity =
            ReportCategoryTabEntity(
                id = id,
                nameEn = requireNotNull(reportKeypadTab.localizedName["en"]),
                nameEs = requireNotNull(reportKeypadTab.localizedName["es"]),
                namePt = requireNotNull(reportKeypadTab.localizedName["pt"]),
                nameFr = requireNotNull(reportKeypadTab.localizedName["fr"]),
                reportTypeIds = this.reportTypeIdsAsCommaSeparatedString(reportKeypadTab.reportTypeIds),
            )
    }
}
