/*
 * Read model pairing one report with its media rows.
 */
package cl.lorviria.shared.data.database.entities.reports

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills mediaItems with the rows whose report_local_uuid equals local_uuid, or an empty list
 * when there are none.
 */
data class OfflineReportWithMediaItems(
    @Embedded val offlineReport: OfflineReportEntity,
    @Relation(
        parentColumn = "local_uuid",
        entityColumn = "report_local_uuid",
    )
    val mediaItems: List<OfflineReportMediaItemEntity>,
)
