/*
 * Copies the two colour strings and derives button and pin resource names by prefixing "btn_" and
 * "pin_" to the image name's densityKey result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos

import cl.lorviria.shared.data.models.reports.ViewData
import com.google.gson.annotations.Expose
import app.core.densityKey

data class ViewDataDto(
    @Expose val color: String,
    @Expose val colorToolbar: String,
) {
    fun toDomain(imageName: String) = ViewData(
        color = color,
        colorToolbar = colorToolbar,
        buttonName = "btn_${imageName.densityKey()}",
        pinName = "pin_${imageName.densityKey()}",
    )
}
