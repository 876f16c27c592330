/*
 * Describes one image by file name and path, with flags for two optimization passes.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

data class ReportImageToSave(
    val fileName: String,
    val filePath: String,
    val isOptimizedWithSuperResolution: Boolean,
    val isOptimizedWithCompressor: Boolean
)
