/*
 * Loads static map markers for a user from the repository, given a camera position, the user's
 * position, a map section and an optional radius. The Params overload unpacks both GeoPoints into
 * latitude and longitude pairs, calls the flat overload, and wraps the outcome in a Result. The
 * flat overload just forwards to the repository, returning its nullable list and letting
 * exceptions escape.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers

import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.domain.repositories.StaticMarkersRepository
import map.model.GeoPoint
import result.Result

class GetStaticMarkers(val repository: StaticMarkersRepository) {

    data class Params(
        val userUuid: String,
        val mapCameraCoordinates: GeoPoint,
        val userCoordinates: GeoPoint,
        val mapSection: MapSection,
        val radius: Int? = null
    )

    @Suppress("NestedBlockDepth")
    suspend operator fun invoke(params: GetStaticMarkers.Params): Result<List<StaticMarkerModel>> {
        return try {
            val response = this.invoke(
                params.userUuid,
                params.mapCameraCoordinates.latitude,
                params.mapCameraCoordinates.longitude,
                params.userCoordinates.latitude,
                params.userCoordinates.longitude,
                params.mapSection,
                params.radius
            )
            // A null list from the repository becomes an empty list, so Success never carries
            // null.
            Result.Success(response ?: emptyList())
        } catch (error: Exception) {
            // An exception thrown by the repository is returned as Failure instead of propagating.
            Result.Failure(error)
        }
    }

    @Suppress("LongParameterList")
    suspend operator fun invoke(
        userUuid: String,
        cameraLatitude: Double,
        cameraLongitude: Double,
        userLatitude: Double,
        userLongitude: Double,
        section: MapSection,
        radius: Int? = null
    ): List<StaticMarkerModel>? = repository.getAll(
        userUuid,
        cameraLatitude,
        cameraLongitude,
        userLatitude,
        userLongitude,
        section,
        radius
    )

}
