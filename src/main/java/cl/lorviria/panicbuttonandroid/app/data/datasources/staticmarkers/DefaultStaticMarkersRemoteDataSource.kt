/*
 * Fetches static markers inside a latitude/longitude bounding box, with optional search, category,
 * limit and active filters, by passing every argument unchanged to the service's get call.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.StaticMarkerDto
import cl.lorviria.panicbuttonandroid.app.data.network.responses.StaticMarkersResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.StaticMarkersService

class DefaultStaticMarkersRemoteDataSource(
    private val apiService: StaticMarkersService
) : StaticMarkersRemoteDataSource {
    override suspend fun getAll(
        search: String?,
        minLatitude: Double,
        minLongitude: Double,
        maxLatitude: Double,
        maxLongitude: Double,
        category: String?,
        limit: Int?,
        active: Boolean?
    ): List<StaticMarkerDto>? {
        val response: StaticMarkersResponse = apiService.get(
            search,
            minLatitude,
            minLongitude,
            maxLatitude,
            maxLongitude,
            category,
            limit,
            active
        )
        // A response whose success flag is false becomes null, so callers can tell a failed
        // request from an empty list; exceptions thrown by the service are not caught here.
        return if (response.success) response.items else null
    }
}
