/*
 * Describes one map marker: its coordinates, owner and content references, pin image, visibility,
 * action and timing. Every property has a default, so an instance can be built from any subset of
 * arguments.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

import map.model.GeoPoint
import app.media.ImageSource

data class StaticMarkerModel(
    val uuid: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val companyUuid: String = "",
    val contentUrl: String = "",
    val assetUrl: String = "",
    val pinImageModel: ImageSource? = null,
    val isPublic: Boolean = false,
    val callToAction: StaticMarkerActionType? = StaticMarkerActionType.WEB_VIEW,
    val ttl: Long = -1,
    val createdAt: Long = 0,
    val mapSection: MapSection? = null,
) {
    /**
     * Built anew from latitude and longitude on each read. Because it is declared in the body,
     * equals and copy ignore it.
     */
    val latLng: GeoPoint
        get() = GeoPoint(latitude, longitude)
}
