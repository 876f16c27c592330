/*
 * Optimizes a report's images, maps them to offline media items tied to the report's local UUID,
 * and stores them through the repository. Save errors come back as a Result.Failure.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toOfflineReportMediaItems
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportImageToSave
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.OptimizeReportImagesToSave
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import result.Result

internal class SaveOfflineReportMediaItems(
    private val optimizeReportImagesToSave: OptimizeReportImagesToSave,
    private val reportAdminRepository: ReportAdminRepository,
) {
    suspend operator fun invoke(
        reportId: String,
        imagesToSave: List<ReportImageToSave>,
    ): Result<List<OfflineReportMediaItem>> {
        // An empty input returns an empty success without calling the optimizer or the repository.
        if (imagesToSave.isEmpty()) return Result.Success(emptyList())

        // This step sits outside the try, so an exception raised while optimizing or mapping
        // reaches the caller rather than becoming a Result.Failure.
        val optimizedImages =
            optimizeReportImagesToSave(reportImagesToSave = imagesToSave)
                .toOfflineReportMediaItems(reportLocalUuid = reportId)

        return try {
            // The success value is whatever list saveMediaItems returns.
            Result.Success(reportAdminRepository.saveMediaItems(items = optimizedImages))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
