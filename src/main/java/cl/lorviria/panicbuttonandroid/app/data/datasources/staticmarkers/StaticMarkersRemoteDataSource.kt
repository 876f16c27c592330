/*
 * Contract for fetching static markers within a bounding box, where null means a failed request,
 * not an empty result.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.StaticMarkerDto

interface StaticMarkersRemoteDataSource {
    suspend fun getAll(
        search: String?,
        minLatitude: Double,
        minLongitude: Double,
        maxLatitude: Double,
        maxLongitude: Double,
        category: String?,
        limit: Int?,
        active: Boolean?
    ): List<StaticMarkerDto>?
}
