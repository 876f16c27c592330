/*
 * Loads reports around a map position in two ways. invoke asks ReportFetcher for reports by region
 * and returns its Result, while invokeLegacy passes similar input to
 * ReportsRepository.updateReports and returns nothing. Both need a non-null distance (or diameter)
 * and regionLimit. invoke turns a missing one into a Failure, while invokeLegacy just skips the
 * call.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportFetcher
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.FetchReportsSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.FetchedReportsResponse
import map.model.GeoPoint
import result.Result

class FetchReports(private val reportsFetcher: ReportFetcher) {

    suspend operator fun invoke(
        userUuid: String,
        cameraLatitude: Double,
        cameraLongitude: Double,
        deviceLatitude: Double,
        deviceLongitude: Double,
        distance: Int?,
        regionLimit: GeoPoint?,
        reportTypes: String,
        source: FetchReportsSource
    ): Result<FetchedReportsResponse> {
        // distance is checked first, so when both values are null the Failure says "Invalid
        // diameter". Only a non-null distance with a null regionLimit yields "Invalid
        // regionLimit".
        return distance?.let {
            regionLimit?.let {
                // regionLimit is passed as currentLocation, reports are kept when the response is
                // empty, and ReportsRepository's shared onRemoveReportsListener is the listener.
                reportsFetcher.fetchByRegion(
                    userUuid = userUuid,
                    cameraLat = cameraLatitude,
                    cameraLong = cameraLongitude,
                    deviceLat = deviceLatitude,
                    deviceLong = deviceLongitude,
                    distance = distance,
                    currentLocation = regionLimit,
                    mergedRawReportTypes = reportTypes,
                    source = source,
                    keepReportsOnEmptyResponse = true,
                    listener = ReportsRepository.onRemoveReportsListener
                )
            } ?: return Result.Failure(IllegalArgumentException("Invalid regionLimit"))
        } ?: return Result.Failure(IllegalArgumentException("Invalid diameter"))
    }

    fun invokeLegacy(
        userUuid: String,
        latitude: Double,
        longitude: Double,
        latitudeSpan: Double,
        longitudeSpan: Double,
        diameter: Int?,
        regionLimit: GeoPoint?,
        reportTypes: String,
        source: FetchReportsSource
    ) {
        diameter?.let {
            regionLimit?.let {
                // diameter is passed as daysLimit, and source is reduced to one flag via
                // isMarket().
                ReportsRepository.updateReports(
                    userUuid = userUuid,
                    lat = latitude,
                    lon = longitude,
                    lonDelta = latitudeSpan,
                    latDelta = longitudeSpan,
                    daysLimit = diameter,
                    southWestRegionLimit = regionLimit,
                    types = reportTypes,
                    fromMarket = source.isMarket()
                )
            }
        }
    }

}
