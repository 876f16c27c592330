/*
 * Loads static map markers for a search inside a latitude/longitude box from the remote source and
 * converts each one into a domain model. The local source is used only during that conversion, as
 * an image lookup handed to the mapper, so markers themselves are neither read from nor written to
 * local storage here.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers.StaticMarkerLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers.StaticMarkersRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.network.mappers.toStaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.domain.repositories.StaticMarkersRepository

/**
 * Arguments are passed by name, so their reordering against the remote signature does no harm. The
 * section travels as its rawValue category, isOsmLoading becomes the active flag, and a null
 * remote result stays null instead of becoming an empty list.
 */
internal class DefaultStaticMarkersRepository(
    private val remoteDataSource: StaticMarkersRemoteDataSource,
    private val localDataSource: StaticMarkerLocalDataSource
) : StaticMarkersRepository {

    /**
     * Bounds in the interface's order: min lat, min lon, max lat, max lon.
     */
    override suspend fun getAll(
        query: String,
        minLatitude: Double,
        minLongitude: Double,
        maxLatitude: Double,
        maxLongitude: Double,
        section: MapSection,
        limit: Int?,
        isOsmLoading: Boolean
    ): List<StaticMarkerModel>? =
        remoteDataSource.getAll(
            search = query,
            minLatitude = minLatitude,
            maxLongitude = maxLongitude,
            maxLatitude = maxLatitude,
            minLongitude = minLongitude,
            category = section.rawValue,
            limit = limit,
            active = isOsmLoading,
        )
            ?.map { it.toStaticMarkerModel(localDataSource::getImageModelOrNull) }
}
