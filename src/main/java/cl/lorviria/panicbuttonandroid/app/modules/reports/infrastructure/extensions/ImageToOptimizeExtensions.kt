/*
 * Converts between report image records and the media optimization model, for single items or
 * whole lists. Toward ImageToOptimize, the name, path and both optimization flags are copied, and
 * three constructor slots are left null. On the way back, the name and path come from
 * getFileNameByOptimization and getFilePathByOptimization, while the flags are copied as they are.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.extensions

import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.ImageToOptimize
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.getFileNameByOptimization
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.getFilePathByOptimization
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportImageToSave

object ImageToOptimizeExtensions {

    fun List<ReportImageToSave>.mapToImagesToOptimize() =
        map { it.toImageToOptimize() }

    /**
     * The arguments are positional, so their order must match the ImageToOptimize constructor
     * exactly, including the three null slots between the path and the flags.
     */
    fun ReportImageToSave.toImageToOptimize() = ImageToOptimize(
        fileName,
        filePath,
        null,
        null,
        null,
        isOptimizedWithSuperResolution,
        isOptimizedWithCompressor
    )


    fun List<ImageToOptimize>.mapToReportImagesToSave() =
        map { it.toReportImageToSave() }

    fun ImageToOptimize.toReportImageToSave() = ReportImageToSave(
        fileName = getFileNameByOptimization(),
        filePath = getFilePathByOptimization(),
        isOptimizedWithSuperResolution = isOptimizedWithSuperResolution,
        isOptimizedWithCompressor = isOptimizedWithCompressor,
    )

}
