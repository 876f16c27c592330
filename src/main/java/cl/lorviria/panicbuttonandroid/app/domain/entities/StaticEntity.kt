/*
 * Static map entity with a position, content URL, asset and visibility flag, with defaults for
 * every field.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

import map.model.GeoPoint

data class StaticEntity(
    val uuid: MarkerId = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val companyUuid: String = "",
    val contentUrl: String = "",
    val asset: String = "",
    val isPublic: Boolean = false,
    val callToAction: StaticEntityActionType? = StaticEntityActionType.WEB_VIEW,
    val ttl: Long = -1,
    val createdAt: Long = 0
) {
    /**
     * Builds a new GeoPoint from latitude and longitude on each access.
     */
    val latLng get() = GeoPoint(latitude, longitude)
}
