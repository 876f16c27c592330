/*
 * Picks the URL from an image URL set that matches the screen's resolution class, which is derived
 * from the context's display metrics. It returns that class with the URL so the loader can scale
 * for it.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers

import android.content.Context

import cl.lorviria.shared.data.models.common.ImageUrlModelDto
import cl.lorviria.shared.infrastructure.providers.media.classes.AppImageResolution
import cl.lorviria.shared.infrastructure.providers.media.extensions.AppImageResolutionExtensions

object StaticMarkerDataExtensions {

    /**
     * The when has no else branch, so a new AppImageResolution value needs its own branch here.
     */
    fun ImageUrlModelDto.urlByResolution(context: Context): Pair<AppImageResolution, String> =
        when (val resolution = with(AppImageResolutionExtensions) { AppImageResolution.buildWithDisplayMetrics(context) }) {
            AppImageResolution.X1 -> resolution to url1x
            AppImageResolution.X2 -> resolution to url2x
            AppImageResolution.X3 -> resolution to url3x
        }
}
