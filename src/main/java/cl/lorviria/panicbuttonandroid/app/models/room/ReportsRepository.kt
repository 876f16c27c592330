/*
 * Keeps reports in a local database and syncs them with a remote report API. Single-report reads
 * check the local store first and fall back to the network. Comment toggles change the local row
 * first and then call the server. Map refreshes fetch reports for a region, copy each stored
 * report's seen flag onto the fetched copy, delete stored reports in an enlarged box around the
 * camera and save the fetched set. The DAO, the marker list and the removal listener are shared
 * through this singleton, and DAO failures go through logError.
 */
package cl.lorviria.panicbuttonandroid.app.models.room

import android.location.Location
import app.crash.CrashReporter
import app.util.DeviceInfo
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.BlockUserResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.ToggleCommentsRestrictionCallback
import cl.lorviria.panicbuttonandroid.app.infrastructure.preferences.SSPreferences
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.errortracker.ErrorTrackerReportExtensions
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.ReportDao
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import map.model.GeoPoint
import timber.log.Timber
import kotlin.math.abs

object ReportsRepository {
    /**
     * Assigned in init from the database instance; left as a var so callers can replace it.
     */
    @JvmStatic
    var reportsDao: ReportDao

    /**
     * Runs on first access to the object, so MainApplication.getInstance() must already be usable
     * by then.
     */
    init {
        reportsDao = LorviriaDatabase.getInstance(MainApplication.getInstance()).reportsDao()
    }

    /**
     * Only read here, by the two marker filters; starts empty, so both return empty lists until it
     * is assigned.
     */
    @JvmStatic
    var reportsMarkerData: List<ReportMarkerData> = ArrayList()

    /**
     * Receives the reports removed during a map refresh; when null, deletions happen without any
     * notification.
     */
    @JvmStatic
    var onRemoveReportsListener: ReportsRepositoryListener? = null

    /**
     * Looks in the local store on the IO dispatcher first and falls back to the API; the DAO and
     * the API are both keyed by Int, so the Long id is converted.
     */
    @JvmStatic
    fun get(id: Long, callback: GetReportCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            val reportIsPresent = reportsDao.get(id.toInt())
            if (reportIsPresent != null) {
                // A local hit is delivered on the main thread.
                withContext(Dispatchers.Main) {
                    callback.reportQueried(reportIsPresent)
                }
                // Returns so the network is not queried when the report is already stored.
                return@launch
            }

            // Unlike the local branch, this callback is invoked without switching to Main; only
            // the first report in the response is delivered, and a null or empty response never
            // calls back.
            ReportApi.getReport(id.toInt(), object : CallbackAdapter<ReportResponse>() {
                override fun onSuccess(response: ReportResponse?) {
                    response?.reports?.firstOrNull()?.let { report ->
                        callback.reportQueried(report)
                    }
                }

                // Errors are dropped, so on failure the caller never gets a callback.
                override fun onError(error: HttpError) {
                }
            })

        }
    }

    /**
     * Comparing with true sends a null isMarketReport to the security and city list, not to this
     * one.
     */
    @JvmStatic
    fun getMarketReports() = reportsMarkerData.filter { it.isMarketReport == true }

    @JvmStatic
    fun getSecurityAndCityReports() = reportsMarkerData.filter { it.isMarketReport != true }

    /**
     * Reads the whole table on the calling thread; an IllegalStateException is logged and turned
     * into an empty list.
     */
    fun getAllMarketReports() = try {
        reportsDao.getAll().filter { it.isMarketReport }
    } catch (e: IllegalStateException) {
        logError(e)
        listOf()
    }

    fun getAllSecurityAndCityReports() = try {
        reportsDao.getAll().filter { !it.isMarketReport }
    } catch (e: IllegalStateException) {
        logError(e)
        listOf()
    }

    /**
     * Fire-and-forget: the outcome is only logged and nothing is stored locally.
     */
    fun likeReport(reportId: Int, type: Int) {
        ReportApi.likeReport(reportId, type, object : CallbackAdapter<DefaultResponse>() {

            override fun onSuccess(response: DefaultResponse?) {
                Timber.d("[Like Report] Success")
            }

            override fun onError(error: HttpError) {
                Timber.e("[Like Report] Error => $error")
            }
        })
    }

    fun dislikeReport(reportId: Int) {
        ReportApi.dislikeReport(reportId, object : CallbackAdapter<DefaultResponse>() {

            override fun onSuccess(response: DefaultResponse?) {
                Timber.d("[Dislike Report] Success")
            }

            override fun onError(error: HttpError) {
                Timber.e("[Dislike Report] Error => $error")
            }
        })
    }

    /**
     * Reports only success or failure to the caller; the response body is not passed on.
     */
    fun blockUser(id: Int, callback: BlockUserCallBack) {
        ReportApi.blockUser(id, object : CallbackAdapter<BlockUserResponse>() {

            override fun onSuccess(response: BlockUserResponse?) {
                callback.onSuccess()
            }

            override fun onError(error: HttpError) {
                callback.onError()
            }
        })
    }

    /**
     * The local row is changed synchronously before the request and is not reverted if the request
     * fails; the caller learns of failure through onError.
     */
    fun disableComments(reportUuid: String, callback: ToggleCommentsRestrictionCallback) {
        reportsDao.disableComments(reportUuid)

        ReportApi.disableComments(reportUuid, object : CallbackAdapter<DefaultResponse>() {

            override fun onSuccess(response: DefaultResponse?) {
                callback.onSuccess()
            }

            override fun onError(error: HttpError) {
                callback.onError()
            }
        })
    }

    /**
     * Same order as disableComments: local change first, then the server call.
     */
    fun enableComments(reportUuid: String, callback: ToggleCommentsRestrictionCallback) {
        reportsDao.enableComments(reportUuid)

        ReportApi.enableComments(reportUuid, object : CallbackAdapter<DefaultResponse>() {

            override fun onSuccess(response: DefaultResponse?) {
                callback.onSuccess()
            }

            override fun onError(error: HttpError) {
                callback.onError()
            }
        })
    }

    /**
     * This overload only notifies the server; the two-argument overload changes only the local
     * count.
     */
    fun updateSharesCount(reportId: Int) {
        ReportApi.sharedReport(reportId)
    }

    fun updateSharesCount(reportId: Int, count: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            reportsDao.updateSharesCount(reportId.toLong(), count)
            Timber.i("shares_counter updated to reportId: $reportId")
        }
    }

    /**
     * update returns the number of rows changed, which is only logged.
     */
    fun saveEdition(report: Report) {
        CoroutineScope(Dispatchers.IO).launch {
            Timber.i(
                "Records updated by edition: ${reportsDao.update(report)}"
            )
        }
    }

    @JvmStatic
    fun markAsSeen(id: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            reportsDao.markAsSeen(id)
        }
    }

    /**
     * Removes stored reports whose id is 0, as the log message counts them.
     */
    fun deleteWithoutId() {
        CoroutineScope(Dispatchers.IO).launch {
            Timber.i("Deleted ${reportsDao.deleteWithoutId()} reports with id = 0")
        }
    }

    /**
     * Reports whose author is the signed-in user trigger the app listener synchronously, before
     * the asynchronous save starts, so the listener may run before the row exists.
     */
    @JvmStatic
    fun save(report: Report) {
        Timber.i("saving report id: ${report.id}, uuid: ${report.uuid}")
        if (AuthenticationStore.getUserId() == report.user.id) {
            MainApplication.getInstance().reportListener?.reportCreatedByUser(report)
        }
        CoroutineScope(Dispatchers.IO).launch {
            reportsDao.save(report)
            // Runs after the save in the same coroutine, so a report saved with id 0 is removed
            // again at once.
            reportsDao.deleteWithoutId()
        }
    }

    /**
     * lonDelta and latDelta go only to the API; southWestRegionLimit only sizes the local deletion
     * box.
     */
    @JvmStatic
    fun updateReports(
        userUuid: String,
        lat: Double,
        lon: Double,
        lonDelta: Double,
        latDelta: Double,
        daysLimit: Int,
        southWestRegionLimit: GeoPoint,
        types: String,
        fromMarket: Boolean,
        keepReportsOnEmptyResponse: Boolean = true
    ) {
        ReportApi.getReports(
            userUuid,
            lat,
            lon,
            lonDelta,
            latDelta,
            daysLimit,
            types,
            object : CallbackAdapter<ReportResponse>() {

                override fun onSuccess(response: ReportResponse) {
                    // A response with success false is ignored and the local store is left
                    // unchanged.
                    if (response.success) {
                        Timber.d("--------------")

                        CoroutineScope(Dispatchers.IO).launch {
                            val reports = ArrayList(response.reports)
                            reports.let {
                                // Runs once per map kind, because trackReportsOnMapEvent persists
                                // a flag after sending.
                                if (!reportsOnMapEventWasTracked(fromMarket)) {
                                    trackReportsOnMapEvent(reports, fromMarket)
                                }

                                // Copies the stored seen flag onto each fetched report, so a
                                // report the user already viewed stays seen after it is re-saved.
                                reports.forEach {
                                    reportsDao.get(it.id)?.let { currentReport ->
                                        it.seen = currentReport.seen
                                    }
                                }

                                // Must run before the save: stored reports in the area that the
                                // server no longer returns are removed, and incoming ones are
                                // cleared so they can be written fresh.
                                deleteReportsIfRequired(reports)

                                val insertedReports = reportsDao.save(reports)
                                Timber.d("Added reports: ${insertedReports.size}")
                            }
                        }
                    }
                }

                // Network errors are ignored; stored reports stay as they were.
                override fun onError(error: HttpError) {
                }

                /**
                 * Deletes the stored reports inside the enlarged region around the map camera,
                 * together with the incoming reports, before the incoming ones are saved again.
                 */
                private suspend fun deleteReportsIfRequired(reports: List<Report>) {
                    // Zero-id rows are removed even when the early return below skips the region
                    // delete.
                    reportsDao.deleteWithoutId()
                    // With the flag false, an empty response clears every stored report in the
                    // region.
                    if (keepReportsOnEmptyResponse && reports.isEmpty()) {
                        Timber.d("Reports not deleted, reports list is empty and keepReportsOnEmptyResponse true")
                        return
                    }

                    // Incoming reports are added so their old rows are deleted and rewritten by
                    // the save that follows; rows with id 0 are excluded.
                    val reportsToDeleteInRegion =
                        determineReportsToDeleteInRegion(lat, lon, southWestRegionLimit) + reports
                    val reportsToDelete =
                        reportsToDeleteInRegion.filter { it.id != 0 }
                    val deletedReportsCount = reportsDao.delete(reportsToDelete)
                    Timber.d("Reports to delete: ${reportsToDelete.size}. Deleted reports: $deletedReportsCount")
                    // The listener also receives the incoming reports, even though they are saved
                    // again right after.
                    onRemoveReportsListener?.removeReports(reportsToDelete)
                }

                /**
                 * Determine the reports which location is inside the specific area that we care about.
                 *
                 */
                private fun determineReportsToDeleteInRegion(
                    centerLat: Double,
                    centerLng: Double,
                    maxBounds: GeoPoint
                ): List<Report> {
                    // Doubles the distance from the center to the southwest limit and applies it
                    // on both sides. For example, center lat -33.45 and limit -33.50 give latDiff
                    // 0.10 and a range of -33.55 to -33.35, twice the visible span. abs makes a
                    // limit on either side give the same box.
                    return try {
                        // diff in latitude from the center position and the max bounds * 2, we use this diff as constant for the rest of latitudes
                        val latDiff = abs(centerLat - maxBounds.latitude) * 2
                        // diff in longitude from the center position and the max bounds * 2, we use this diff as constant for the rest of longitudes
                        val lngDiff = abs(centerLng - maxBounds.longitude) * 2

                        // Define south west and north east positions, inside each region,
                        // we consider vertical (latitude) and horizontal (longitude) values
                        // Region South West VL
                        val swLatitude = centerLat - latDiff
                        val swLongitude = centerLng - lngDiff

                        // Region North East VL
                        val neLatitude = centerLat + latDiff
                        val neLongitude = centerLng + lngDiff

                        // We have all the values to create the reports region
                        return reportsDao.getReportsInRegion(
                            latMin = swLatitude,
                            latMax = neLatitude,
                            lngMin = swLongitude,
                            lngMax = neLongitude
                        )
                    } catch (throwable: Throwable) {
                        // The provider string is only a label; the Location carries the center so
                        // the logged error shows where the query ran.
                        val location = Location("reports-in-region").apply {
                            latitude = centerLat
                            longitude = centerLng
                        }

                        logError(throwable, location)
                        // On any failure nothing in the region is deleted, so only the incoming
                        // reports are removed.
                        listOf()
                    }
                }
            })
    }

    /**
     * Separate keys let the market map and the main map each send the event once.
     */
    private fun markReportsOnMapEventAsTracked(isFromMarket: Boolean) {
        val prefs: SSPreferences = TrackingPreferences(MainApplication.getInstance())
        if (isFromMarket) {
            prefs.save("reports_on_market_map_event_sent", true)
        } else {
            prefs.save("reports_on_main_map_event_sent", true)
        }
    }

    private fun reportsOnMapEventWasTracked(fromMarket: Boolean): Boolean {
        val prefs: SSPreferences = TrackingPreferences(MainApplication.getInstance())
        return if (fromMarket) {
            // read returns an untyped value and is cast; the default false means a fresh install
            // counts as untracked.
            prefs.read("reports_on_market_map_event_sent", false) as Boolean
        } else {
            prefs.read("reports_on_main_map_event_sent", false) as Boolean
        }
    }

    private fun trackReportsOnMapEvent(reports: List<Report>, fromMarket: Boolean) {
        val animationValue = if (fromMarket) {
            "Market"
        } else {
            "Reports"
        }
        val reportsCount = if (fromMarket) {
            // Count covers only reports of the requested kind. For example, 5 fetched reports with
            // 2 market ones and fromMarket true give Source Market, Count 2.
            reports.filter { it.isMarketReport }.size
        } else {
            reports.filter { !it.isMarketReport }.size
        }

        val paramsMap = mapOf(
            "Source" to animationValue,
            "Count" to reportsCount
        )

        Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, "Report On Map", paramsMap)
        // Set only after the event is sent, so a failure while tracking leaves the flag unset.
        markReportsOnMapEventAsTracked(fromMarket)
    }

    /**
     * Attaches the user id and device facts to the error report; only the region query passes a
     * location.
     */
    internal fun logError(throwable: Throwable, location: Location? = null) {
        val context = MainApplication.getInstance().applicationContext
        ErrorTrackerReportExtensions.logReportDaoError(
            tag = "ReportsRepository",
            exception = throwable,
            userId = AuthenticationStore.getUserId(),
            location = location,
            isHuawei = DeviceInfo.isHuaweiDevice(),
            hasGms = DeviceInfo.isGooglePlayServicesAvailable(context = context)
        )
    }
}
