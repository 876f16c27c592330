/*
 * Converts media objects into report images to save, naming each one by a MediaObjectNameStrategy.
 * The list conversion drops videos and, by default, items already on the report, then maps the
 * rest through the single-item conversion, which marks each image as not optimized.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportImageToSave
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import java.io.File

object MediaObjectExtensions {
  /**
   * Any exception from building the File becomes null.
   */
  private fun createFileOrNull(path: String): File? = try {
    File(path)
  } catch (e: Exception) {
    null
  }

  private fun extractNameFromPath(path: String): String? {
    // Blank names count as missing so callers fall back; "/sdcard/DCIM/photo.jpg" gives
    // "photo.jpg".
    return createFileOrNull(path)?.name?.takeIf { it.isNotBlank() }
  }

  private fun MediaObject.nameByStrategy(strategy: MediaObjectNameStrategy): String {
    return when (strategy) {
      MediaObjectNameStrategy.EXTRACTED_FROM_PATH -> {
        // Falls back to the object's own fileName, then to an empty string, so the result is never
        // null.
        extractNameFromPath(path) ?: fileName ?: ""
      }
      MediaObjectNameStrategy.GENERATED -> generatedFileName
      MediaObjectNameStrategy.EXTRACTED_FROM_PATH_OR_GENERATED -> {
        extractNameFromPath(path) ?: generatedFileName
      }
    }
  }

  fun MediaObject.toReportImageToSave(
    nameStrategy: MediaObjectNameStrategy = MediaObjectNameStrategy.EXTRACTED_FROM_PATH_OR_GENERATED
  ) = ReportImageToSave(
    fileName = nameByStrategy(nameStrategy),
    filePath = path,
    isOptimizedWithCompressor = false,
    isOptimizedWithSuperResolution = false
  )

  /**
   * Note that remote images already added to the report are ignored.
   */
  fun List<MediaObject>.toReportImagesToSave(
    nameStrategy: MediaObjectNameStrategy,
    skipFromReport: Boolean = true
  ): List<ReportImageToSave> {
    return this
      .filter { !it.isVideo }
      .mapNotNull { mediaObject ->
        if (skipFromReport && mediaObject.fromReport) {
          null
        } else {
          mediaObject.toReportImageToSave(nameStrategy = nameStrategy)
        }
      }
  }
}
