/*
 * Fetches the markers for the home map section: business markers on every call, and static markers
 * only when the camera has moved far enough. Params holds both the query data and the displacement
 * threshold, and the shared mapper turns it into each use case's own parameters. Both calls run on
 * the injected dispatcher, IO by default, and come back together in Result, each wrapped in its
 * own result type.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.market

import business.BusinessMarker as BusinessMarkerModel
import business.usecases.GetBusinessMarkers as FetchBusinessMarkers
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers.GetStaticMarkers
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.mappers.GetMarketMarkersMapper
import map.model.GeoPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetMarketMarkers(
    private val getStaticMarkers: GetStaticMarkers,
    private val getBusinessMarkers: FetchBusinessMarkers,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    // Static markers are only refetched when the map moved farther than the threshold (or the displacement is unknown).
    private fun mustRequestStaticMarkers(params: Params): Boolean {
        // The comparison is strict: with a threshold of 500, a displacement of 500 gives false,
        // 501 gives true, and null gives true.
        return params.displacementOnMap?.let {
            it > params.defaultMinDistanceToRequestStaticMarkers
        } ?: true
    }

    suspend operator fun invoke(params: Params): Result {
        return if (mustRequestStaticMarkers(params)) {
            withContext(dispatcher) {
                // Both requests start concurrently as children of the withContext scope; if either
                // throws, the scope cancels the other and the exception propagates out of invoke.
                val businessMarkerResponse = async {
                    getBusinessMarkers(with(GetMarketMarkersMapper) {
                        params.toBusinessMarkersParams()
                    })
                }

                val staticMarkerResponse = async {
                    getStaticMarkers.invoke(with(GetMarketMarkersMapper) {
                        params.toStaticMarkersParams()
                    })
                }

                Result(
                    businessMarkersResult = businessMarkerResponse.await(),
                    staticMarkersResult = staticMarkerResponse.await()
                )
            }
        } else {

            return withContext(dispatcher) {
                val businessMarkerResponse = getBusinessMarkers(with(GetMarketMarkersMapper) {
                    params.toBusinessMarkersParams()
                })

                // Skipped static markers are reported as a successful empty list, so callers
                // cannot tell a skipped fetch from one that found nothing.
                Result(
                    businessMarkersResult = businessMarkerResponse,
                    staticMarkersResult = result.Result.Success(emptyList<StaticMarkerModel>())
                )
            }
        }
    }

    data class Params(
        val userUuid: String,
        val userCoordinates: GeoPoint,
        val mapCameraCoordinates: GeoPoint,
        val mapSection: MapSection,
        val radius: Int,
        val displacementOnMap: Int?,
        val defaultMinDistanceToRequestStaticMarkers: Int,
    )

    data class Result(
        val businessMarkersResult: result.Result<List<BusinessMarkerModel>>,
        val staticMarkersResult: result.Result<List<StaticMarkerModel>>
    )
}
