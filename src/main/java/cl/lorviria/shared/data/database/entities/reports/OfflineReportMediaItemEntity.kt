/*
 * Stores each media file of a report as its own row, linked to its parent through the report's
 * local_uuid. Each row keeps its own nullable sync time.
 */
package cl.lorviria.shared.data.database.entities.reports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a report also deletes its media rows through CASCADE. Inserting a media row whose
 * report_local_uuid matches no report fails. The index speeds lookups by report.
 */
@Entity(
    tableName = "offline_report_media_items",
    foreignKeys = [
        ForeignKey(
            entity = OfflineReportEntity::class,
            parentColumns = ["local_uuid"],
            childColumns = ["report_local_uuid"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["report_local_uuid"])],
)
/**
 * With autoGenerate, inserting an id of 0 lets SQLite assign the next row id.
 */
data class OfflineReportMediaItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "report_local_uuid") val reportLocalUuid: String,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "synced_at") val syncedAt: Long?,
)
