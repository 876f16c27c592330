/*
 * Converts a keypad tab from the network into ReportKeypadTab, keeping the report type ids as they
 * arrive and requiring all four name translations.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos

import cl.lorviria.shared.data.models.reports.ReportKeypadTab
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportCategoryTabDto(
    @Expose @SerializedName("nameLocalized") val localizedName: LocalizedTextDto,
    @Expose @SerializedName("reportTypes") val reportTypeIds: List<Int>,
) {
    fun toDomain() = ReportKeypadTab(
        localizedName = localizedName.toLocalizedName(),
        reportTypeIds = reportTypeIds,
    )
}
