/*
 * Links a stored media file to a report through the report's local UUID.
 */
package cl.lorviria.shared.data.models.reports

data class OfflineReportMediaItem(
    val reportLocalUuid: String,
    val localId: Long?,
    val fileName: String,
    val filePath: String,
    val syncedAt: Long?,
)
