/*
 * Removes locally stored reports through the DAO in two ways: dropping every report that has no
 * id, and pruning reports in the map region that the latest server response no longer contains.
 * The region is a box built around the camera point from the map span. The AsResult variants wrap
 * the same work with runCatching, so DAO or geometry errors come back as Result failures instead
 * of being thrown.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.exceptions.DataReportException
import cl.lorviria.shared.data.database.daos.ReportDao
import cl.lorviria.shared.data.database.entities.reports.Report
import map.model.GeoPoint
import map.converters.minusDelta
import map.converters.plusDelta
import map.converters.spanDelta
import result.Result
import result.asResult

class ReportDeleter(private val reportDao: ReportDao) {

    /**
     * The Int is whatever the DAO's deleteWithoutId returns.
     */
    fun deleteNewReportsAsResult(): Result<Int> = runCatching {
        reportDao.deleteWithoutId()
    }.asResult()

    suspend fun deleteReportsOutsideRegionAsResult(
        remoteReports: List<Report>,
        localLatLng: GeoPoint,
        mapSpan: GeoPoint,
    ): Result<DeletedReportsLocalResponse> = runCatching {
        deleteReportsOutsideRegion(remoteReports, localLatLng, mapSpan)
    }.asResult()

    private fun reportsInRegion(localLatLng: GeoPoint, mapSpan: GeoPoint): List<Report> {
        try {
            // Any error while building the box or querying it is rethrown as DataReportException
            // carrying the camera point, so a caller can log where it failed.
            val delta = localLatLng.spanDelta(mapSpan, 2)
            val min = localLatLng.minusDelta(delta)
            val max = localLatLng.plusDelta(delta)
            return reportDao.getReportsInRegion(min.latitude, max.latitude, min.longitude, max.longitude)
        } catch (e: Throwable) {
            throw DataReportException(e.message, e, localLatLng, )
        }
    }

    suspend fun deleteReportsOutsideRegion(
        remoteReports: List<Report>,
        localLatLng: GeoPoint,
        mapSpan: GeoPoint,
    ): DeletedReportsLocalResponse {
        // Example: local reports in the box have ids 0, 5 and 7, and the remote list equals report
        // 5; 5 is excluded as still present, 0 as never uploaded, so only 7 is deleted.
        val existingLocalReports = reportsInRegion(localLatLng, mapSpan)
        val modifiedLocalReports = existingLocalReports.excludeReportsInRegionUsing(remoteReports)
        val reportsToDelete = modifiedLocalReports.excludeNewReports()
        var count = 0
        if (reportsToDelete.isNotEmpty())
            // The DAO is skipped for an empty list and count stays 0.
            count = reportDao.delete(reportsToDelete)
        return DeletedReportsLocalResponse(count, reportsToDelete)
    }

    /**
     * Matching relies on Report equality, so a local copy that differs from its remote version in
     * any compared field is not excluded.
     */
    private fun List<Report>.excludeReportsInRegionUsing(remoteReports: List<Report>): List<Report> =
        minus(remoteReports.toSet())

    // Reports not yet stored remotely have id 0
    private fun List<Report>.excludeNewReports(): List<Report> =
        filter { it.id != 0 }
}
