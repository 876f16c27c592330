/*
 * Turns a marker model into a flat, non-clustered map marker. When the model has no pin image, it
 * falls back to a resource image chosen by index.
 */
package pelralix.markers.render

import app.media.ImageSource
import cl.lorviria.pelralix.markers.InvalidMarkerModelException
import map.model.MapMarker
import map.model.MarkerAnchor

object MarkerFactory2 {

    private fun <T> buildMapMarker(
        model: MarkerModel<T>,
        markerTag: String,
        index: Int,
        onError: (Throwable) -> Unit
    ): MapMarker {
        var pinImageSource = model.pinImageModel

        // A missing pin image is reported through onError but does not stop the build, and the
        // marker still gets an icon from ImageSource.ResourceSource(index).
        if (pinImageSource == null) {
            val error = InvalidMarkerModelException(
                message = "markerModel has a null pinImageModel",
            )
            onError(error)
            pinImageSource = ImageSource.ResourceSource(index)
        }

        // The tag joins markerTag and uuid, so "stops" and "a1" give "stops_a1". The anchor is
        // fixed at 0.5f.
        return MapMarker(
            tag = "${markerTag}_${model.uuid}",
            position = model.coordinates,
            clusterable = false,
            flat = true,
            icon = pinImageSource,
            zIndex = model.zIndex,
            anchor = MarkerAnchor(0.5f),
            mapItemData = model.toMapItemData()
        )
    }

    fun <T> toMapMarker(
        model: MarkerModel<T>,
        markerTag: String,
        index: Int,
        onError: (Throwable) -> Unit
    ): MapMarker {
        return buildMapMarker(model, markerTag, index, onError)
    }
}
