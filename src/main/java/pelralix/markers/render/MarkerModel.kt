/*
 * Describes one item to pin on the map: its position, stacking order, uuid identity, optional pin
 * image and map item data.
 */
package pelralix.markers.render

import app.media.ImageSource
import map.model.GeoPoint
import map.model.MapItemData

interface MarkerModel<T> {
    val coordinates: GeoPoint
    val zIndex: Float
    val uuid: String
    val relatedModel: T
    val pinImageModel: ImageSource?
    val contentUrl: String

    fun toMapItemData(): MapItemData

    fun <T> isSimilarTo(other: MarkerModel<T>): Boolean
}
