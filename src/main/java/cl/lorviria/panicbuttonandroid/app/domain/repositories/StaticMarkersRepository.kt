/*
 * Loads static map markers inside a bounding box given by minimum and maximum latitude and
 * longitude, filtered by query text and map section.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel

interface StaticMarkersRepository {
    /**
     * The diameter defaults to null and staticMarkersEnabled to true; the returned list may be
     * null as well as empty.
     */
    suspend fun getAll(
        query: String,
        minLat: Double,
        minLng: Double,
        maxLat: Double,
        maxLng: Double,
        section: MapSection,
        diameter: Int? = null,
        staticMarkersEnabled: Boolean = true,
    ): List<StaticMarkerModel>?
}
