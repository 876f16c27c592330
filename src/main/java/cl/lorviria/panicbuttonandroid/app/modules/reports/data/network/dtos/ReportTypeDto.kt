/*
 * Maps a decoded report type into the shared ReportType model for the category id supplied by the
 * caller. Names need all four translations, while descriptions allow null ones. The view data
 * builds its resource names from imageName. Each integer button flag and the custom-form flag goes
 * through isPortrait, and the source string is converted with toReportTypeSource.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos

import cl.lorviria.shared.data.models.reports.ReportType
import cl.lorviria.shared.data.models.reports.toReportTypeSource
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.util.isPortrait

data class ReportTypeDto(
    @Expose val id: Int,
    @Expose @SerializedName("nameLocalized") val localizedName: LocalizedTextDto,
    @Expose @SerializedName("descriptionLocalized") val localizedDescription: LocalizedTextDto,
    @Expose val imageName: String,
    @Expose val viewData: ViewDataDto,
    @Expose @SerializedName("btnNeighboursVisible") val buttonNeighboursVisible: Int,
    @Expose @SerializedName("btnNeighboursDefault") val buttonNeighboursDefault: Int,
    @Expose @SerializedName("btnAnonymousVisible") val buttonAnonymousVisible: Int,
    @Expose @SerializedName("btnAnonymousDefault") val buttonAnonymousDefault: Int,
    @Expose @SerializedName("btnPrivateVisible") val buttonPrivateVisible: Int,
    @Expose @SerializedName("btnPrivateDefault") val buttonPrivateDefault: Int,
    @Expose @SerializedName("hasCustomForm") val hasCustomForm: Int,
    @Expose val source: String,
) {
    fun toDomain(categoryId: Int) = ReportType(
        id = id,
        categoryId = categoryId,
        localizedName = localizedName.toLocalizedName(),
        localizedDescription = localizedDescription.toLocalizedDescription(),
        imageName = imageName,
        viewData = viewData.toDomain(imageName),
        neighboursVisible = isPortrait(buttonNeighboursVisible),
        neighboursDefault = isPortrait(buttonNeighboursDefault),
        anonymousVisible = isPortrait(buttonAnonymousVisible),
        anonymousDefault = isPortrait(buttonAnonymousDefault),
        privateVisible = isPortrait(buttonPrivateVisible),
        privateDefault = isPortrait(buttonPrivateDefault),
        hasCustomForm = isPortrait(hasCustomForm),
        source = source.toReportTypeSource(),
    )
}
