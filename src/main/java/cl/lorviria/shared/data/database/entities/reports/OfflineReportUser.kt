package cl.lorviria.shared.data.database.entities.reports

import androidx.room.ColumnInfo

/**
 * Author of an offline report; embedded in [OfflineReportEntity].
 */
data class OfflineReportUser(
    @ColumnInfo(name = "user_id") val userId: Int,
    @ColumnInfo(name = "user_uuid") val userUuid: String,
    @ColumnInfo(name = "is_moderator") val isModerator: Boolean,
)
