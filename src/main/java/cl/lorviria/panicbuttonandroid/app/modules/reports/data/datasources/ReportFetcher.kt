/*
 * Performs one fetch cycle for the reports map. fetchByRegion asks the API for reports around the
 * camera point; on failure it logs and returns the failure, and on success it tracks the analytics
 * event once, prunes local reports, copies the local seen flags onto the downloaded reports, and
 * then saves them. The steps run in this order and each one reports a count, using -1 for its own
 * failure and 0 when it did nothing. Step failures are logged rather than thrown, so after a
 * successful download the result is always Success.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import app.crash.CrashReporter
import app.ui.util.HttpApiUtils
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepositoryListener
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.exceptions.DataReportException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.FetchReportsSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.FetchedReportsResponse
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.FetchedReportsAnalytics
import cl.lorviria.shared.data.database.daos.ReportDao
import cl.lorviria.shared.data.database.entities.reports.Report
import map.model.GeoPoint
import result.Result
import timber.log.Timber

class ReportFetcher(
    private val apiService: APIReportService,
    private val reportDao: ReportDao,
    private val reportDeleter: ReportDeleter,
    private val analytics: FetchedReportsAnalytics,
    private val crashTracker: CrashReporter,
    private val isDebug: Boolean = true
) {

    private suspend fun deleteReportsIfRequired(
        reports: List<Report>,
        lat: Double,
        long: Double,
        currentLocation: GeoPoint,
        keepReportsOnEmptyResponse: Boolean,
        listener: ReportsRepositoryListener?
    ): Int {
        // With the flag on, an empty response leaves local data untouched, so the returned 0 means
        // "skipped", not "nothing to delete".
        if (keepReportsOnEmptyResponse && reports.isEmpty()) {
            if (isDebug) Timber.tag(TAG).d("Reports not deleted, reports list is empty and keepReportsOnEmptyResponse true")
            return 0
        }

        // delete reports marked as new
        reportDeleter.deleteNewReportsAsResult()

        // remove reports outside current region and handle deleted reports as a result
        val cameraLocation = GeoPoint(lat, long)
        // currentLocation is passed as the map span, and the camera coordinates are the box
        // centre; deleted reports are passed to the listener so it can drop them too.
        return when (val result = reportDeleter.deleteReportsOutsideRegionAsResult(remoteReports = reports, localLatLng = cameraLocation, mapSpan = currentLocation)) {
            is Result.Success -> {
                listener?.removeReports(result.value.deletedReports)
                result.value.deletedRows
            }
            is Result.Failure -> {
                // The camera location is included in the log only when the failure is a
                // DataReportException, as extracted below; otherwise it reads as null.
                crashTracker.recordWithLogs(result.throwable, "location {${extractLocationOrNull(result.throwable)}}")
                -1
            }
        }
    }

    private fun extractLocationOrNull(e: Throwable): GeoPoint? {
        return when (e) {
            is DataReportException -> e.reportLatLng
            else -> null
        }
    }

    /**
     * Returns the number of entries the DAO's save reports, 0 for an empty list and -1 if it
     * throws.
     */
    private suspend fun saveFetchedReportsLocally(reports: List<Report>): Int {
        if (reports.isEmpty()) return 0

        return try {
            val result = reportDao.save(reports)
            result.size
        } catch (e: Throwable) {
            crashTracker.logThrowable(e)
            -1
        }
    }

    private suspend fun trackAnalyticsEventIfRequired(reports: List<Report>, source: FetchReportsSource): Boolean {
        return try {
            // Once the event is recorded as tracked for this market flag, later fetches skip it
            // and report false.
            if (analytics.isEventReportsOnMapAlreadyTracked(source.isMarket())) {
                return false
            }

            analytics.trackEventReportsOnMap(reports, source.isMarket())
            true
        } catch (e: Throwable) {
            if (isDebug) Timber.tag(TAG).w("Error trying to track event 'Report On Map' | {${e.message}}")
            false
        }
    }

    /**
     * Copies the locally stored seen value onto each downloaded report with a matching id, so the
     * save that follows keeps it. It returns the number of ids found locally, or -1 if the lookup
     * fails.
     */
    private suspend fun updatePropertySeenInFetchedReports(reports: List<Report>): Int {
        val saved = try {
            reportDao.getFieldSeenByIds(reports.map { it.id })
        } catch (e: Throwable) {
            if (isDebug) Timber.tag(TAG).w("Error retrieving state of field seen for local reports {$e}")
            return -1
        }

        for ((id, value) in saved) {
            // This is a linear search per id; ids not found among the downloaded reports are
            // skipped.
            val report = reports.find { it.id == id }
            report?.seen = value
        }

        return saved.size
    }

    companion object {
        const val TAG = "FetchReports"
    }

    /**
     * The camera coordinates centre the API query and the pruning box; the device coordinates are
     * sent only as the user's position; distance is the request radius.
     */
    suspend fun fetchByRegion(
        userUuid: String,
        cameraLat: Double,
        cameraLong: Double,
        deviceLat: Double,
        deviceLong: Double,
        distance: Int,
        currentLocation: GeoPoint,
        mergedRawReportTypes: String,
        source: FetchReportsSource,
        keepReportsOnEmptyResponse: Boolean,
        listener: ReportsRepositoryListener?
    ): Result<FetchedReportsResponse> {
        // call API to fetch reports
        val apiResponse = HttpApiUtils.handleApiRequest {
            apiService.getNearReportsAsync(
                userUuid = userUuid,
                latitude = cameraLat,
                longitude = cameraLong,
                userLatitude = deviceLat,
                userLongitude = deviceLong,
                radius = distance,
                reportsTypes = mergedRawReportTypes
            )
        }

        // return report failure if it occurs
        val downloadedReports = when (apiResponse) {
            is Result.Success -> apiResponse.value.reports
            is Result.Failure -> {
                // An API failure returns before any local change, so no deletion, analytics or
                // save happens.
                crashTracker.logThrowable(apiResponse.throwable)
                return Result.Failure(apiResponse.throwable)
            }
        }

        // track analytic event 'Reports on map' if required
        val eventWasTracked = trackAnalyticsEventIfRequired(downloadedReports, source)

        // delete reports outside region if required
        val reportsDeleted  = deleteReportsIfRequired(downloadedReports, cameraLat, cameraLong, currentLocation, keepReportsOnEmptyResponse, listener)

        // update field 'seen' in fetched reports if required
        val fieldsUpdated = if (downloadedReports.isEmpty()) 0 else updatePropertySeenInFetchedReports(downloadedReports)

        // save fetched reports locally
        val reportsSaved = saveFetchedReportsLocally(downloadedReports)

        // The counts follow the helpers' convention, so a caller can tell skipped (0) from failed
        // (-1) steps.
        val fetchedReportsResponse = FetchedReportsResponse(downloadedReports, reportsDeleted, fieldsUpdated, reportsSaved, eventWasTracked)
        if (isDebug) Timber.tag(TAG).d("fetchedReportsResponse: ${fetchedReportsResponse.debugString()}")

        return Result.Success(fetchedReportsResponse)
    }
}
