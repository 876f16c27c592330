/*
 * Turns a Report into an OfflineReport stamped with a fresh local UUID and the current time, then
 * saves it through the repository. The Report overload builds the offline copy and hands it to the
 * OfflineReport overload. That overload wraps the repository call and turns a thrown exception
 * into a Result.Failure. On success the outer overload returns the built report, not the boolean.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import app.clock.TimeProvider
import app.ids2.UuidGenerator
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.SaveReportException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.mappers.toOfflineReport
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.OfflineReport
import result.Result

internal class SaveOfflineReport(
    private val reportAdminRepository: ReportAdminRepository,
    private val generateRawUuid: UuidGenerator,
    private val calculateNowInMillis: TimeProvider,
) {
    suspend operator fun invoke(report: Report): Result<OfflineReport> {
        val newReport = report.toOfflineReport()

        // A repository answer of false is turned into a failure.
        return when (val saveResult = invoke(report = newReport)) {
            is Result.Success ->
                if (saveResult.value) {
                    Result.Success(value = newReport)
                } else {
                    Result.Failure(throwable = SaveReportException("Could not save offline report", null, null))
                }
            is Result.Failure -> saveResult
        }
    }

    /**
     * Each call draws a new UUID and timestamp, so converting the same Report twice gives two
     * distinct offline reports; remoteId starts as null.
     */
    private fun Report.toOfflineReport() = toOfflineReport(
        localUuid = generateRawUuid.generate(),
        createdAt = calculateNowInMillis.currentTimeMillis(),
        remoteId = null,
    )

    /**
     * Passes the repository's boolean through unchanged and catches any Exception from the save.
     */
    suspend operator fun invoke(report: OfflineReport): Result<Boolean> =
        try {
            Result.Success(value = reportAdminRepository.save(report = report))
        } catch (e: Exception) {
            Result.Failure(throwable = e)
        }
}
