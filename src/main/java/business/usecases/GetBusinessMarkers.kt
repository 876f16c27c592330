/*
 * Fetches the business markers around a point and maps each one for the map. The invoke operator
 * calls the v3 BusinessMarkerService with the query fields and maps every marker it gets. Each
 * marker's pin image is resolved through StaticMarkerLocalDataSource. The create factory wires the
 * real Retrofit service and image loader.
 */
package business.usecases

import android.content.Context
import business.BusinessMarker
import business.model.BusinessMarkerParams
import cl.lorviria.businessmarkers.data.datasources.BusinessMarkerService
import cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers.StaticMarkerLocalDataSource
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import markers.BusinessMarkersResponse
import result.Result
import result.toResult

/**
 * Fetches the business markers around a point (GET /business-markers) and resolves each pin image
 * the same way static markers do. Any failure comes back as a Result.Failure.
 */
class GetBusinessMarkers internal constructor(
    private val service: BusinessMarkerService,
    private val pinImages: StaticMarkerLocalDataSource,
) {

    /**
     * runCatching wraps both the network call and the mapping. A throw in either becomes a
     * Result.Failure. A response with a null marker list gives a Success with an empty list.
     */
    suspend operator fun invoke(params: BusinessMarkerParams): Result<List<BusinessMarker>> = runCatching {
        // A null keyword is sent as an empty string, so the market map's query still carries the
        // keywords parameter.
        service.getBusinessMarkers(
            keywords = params.keyword.orEmpty(),
            radius = params.radius,
            latitude = params.latitude,
            longitude = params.longitude,
            mapSection = params.mapSection,
        ).markers.orEmpty().map { it.toBusinessMarker() }
    }.toResult()

    /**
     * A null asset is passed as an empty string, and a null avatar URL becomes an empty string. A
     * null cover URL, description or address stays null.
     */
    private suspend fun BusinessMarkersResponse.BusinessMarkerDto.toBusinessMarker() = BusinessMarker(
        uuid = uuid,
        businessUuid = business.uuid,
        businessName = business.name,
        pinImageModel = pinImages.getImageModelOrNull(pinImageUrlModel, asset.orEmpty()),
        avatarImageUrl = business.avatarImageUrl.orEmpty(),
        coverImageUrl = business.coverImageUrl,
        description = business.description,
        callToActionUrl = callToActionUrl,
        latitude = latitude,
        longitude = longitude,
        address = address,
    )

    companion object {
        // Passes the application context, not the caller's context, to the pin image data source.
        fun create(context: Context) = GetBusinessMarkers(
            service = RetrofitClientProvider.provide(ApiVersion.V3).create(BusinessMarkerService::class.java),
            pinImages = StaticMarkerLocalDataSource(context.applicationContext, SafeImageLoader.instance()),
        )
    }
}
