/*
 * Defines the Room table offline_reports, with one row per report keyed by a locally made string
 * id. Each row also holds a nullable server id, the report and device coordinates, flags, counters
 * and a nullable sync time. The embedded author adds its user_id, user_uuid and is_moderator
 * columns to this same row. Media rows in another table point back at local_uuid.
 */
package cl.lorviria.shared.data.database.entities.reports

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Kotlin defaults only apply when objects are built in code. The defaultValue entries set SQL
 * defaults in the schema, which fill rows inserted without those columns, such as by a migration.
 * Note that remoteUuid is stored in the column named uuid, not local_uuid.
 */
@Entity(tableName = "offline_reports")
data class OfflineReportEntity(
    @PrimaryKey
    @ColumnInfo(name = "local_uuid")
    val localUuid: String,

    @ColumnInfo(name = "uuid")
    val remoteUuid: String?,

    @ColumnInfo(name = "type_id")
    val reportTypeId: Int = INVALID_REPORT_TYPE_ID,

    @ColumnInfo(name = "title", defaultValue = "")
    val title: String = "",

    @ColumnInfo(name = "description", defaultValue = "")
    val description: String = "",

    @ColumnInfo(name = "address")
    val address: String?,

    @ColumnInfo(name = "created_at")
    val createdAt: Long,

    @ColumnInfo(name = "should_notify_neighbors")
    val shouldNotifyNeighbours: Boolean = false,

    @ColumnInfo(name = "visible")
    val isVisible: Boolean = true,

    @ColumnInfo(name = "confirmed")
    val isConfirmed: Boolean = false,

    @ColumnInfo(name = "anonymous")
    val isAnonymous: Boolean = false,

    @ColumnInfo(name = "is_private", defaultValue = "0")
    val isPrivate: Boolean = false,

    @ColumnInfo(name = "is_seen")
    val isSeen: Boolean = false,

    @ColumnInfo(name = "is_subscribed")
    val isSubscribed: Boolean = false,

    @ColumnInfo(name = "restricted_comments")
    val hasRestrictedComments: Boolean = false,

    @ColumnInfo(name = "report_latitude")
    val reportLatitude: Double,

    @ColumnInfo(name = "report_longitude")
    val reportLongitude: Double,

    @ColumnInfo(name = "coordinates_accuracy")
    val reportCoordinatesAccuracy: Double,

    @ColumnInfo(name = "device_latitude")
    val deviceLatitude: Double,

    @ColumnInfo(name = "device_longitude")
    val deviceLongitude: Double,

    @ColumnInfo(name = "share_url")
    val shareUrl: String,

    @ColumnInfo(name = "shares_count", defaultValue = "0")
    val sharesCount: Int = 0,

    @ColumnInfo(name = "synced_at")
    val syncedAt: Long? = null,

    @Embedded
    val user: OfflineReportUser,
) {
    companion object {
        /**
         * Constructor default for reportTypeId, so a report built without a type id carries -1.
         */
        const val INVALID_REPORT_TYPE_ID = -1
    }
}
