package cl.lorviria.pelralix.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import map.model.GeoPoint

/**
 * The visible map area as a circle: [radius] in metres around [center].
 */
@Parcelize
data class CircularRegion(
    val radius: Int,
    val center: GeoPoint
) : Parcelable
