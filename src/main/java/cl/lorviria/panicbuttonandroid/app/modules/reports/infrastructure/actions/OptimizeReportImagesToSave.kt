/*
 * Optimizes report images by converting them to the optimizer's input type, running
 * DefaultImageOptimizer on them, and converting the results back to ReportImageToSave.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions

import cl.lorviria.panicbuttonandroid.app.infrastructure.media.DefaultImageOptimizer
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.ImageToOptimize
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportImageToSave
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.extensions.ImageToOptimizeExtensions

class OptimizeReportImagesToSave(private val imageOptimizer: DefaultImageOptimizer) {

    private suspend fun optimize(imagesToOptimize: List<ImageToOptimize>) =
            imageOptimizer.optimize(imagesToOptimize)

    @Suppress("UNUSED")
    suspend operator fun invoke(reportImagesToSave: List<ReportImageToSave>): List<ReportImageToSave> =
            with(ImageToOptimizeExtensions) {
                val imagesToOptimize = reportImagesToSave.mapToImagesToOptimize()
                val optimizedImages = optimize(imagesToOptimize)
                optimizedImages.mapToReportImagesToSave()
            }
}
