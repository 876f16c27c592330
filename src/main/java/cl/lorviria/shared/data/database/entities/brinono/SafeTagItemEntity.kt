/*
 * Defines the Room row for the safe_tag_items table, keyed by a UUID stored in column entity_uuid;
 * scan notifications default to enabled.
 */
package cl.lorviria.shared.data.database.entities.brinono

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "safe_tag_items")
data class SafeTagItemEntity(
    @PrimaryKey @ColumnInfo(name = "entity_uuid") val safeTagUuid: String,
    val name: String,
    val avatarUrl: String? = null,
    val contactMessage: String? = null,
    val isScanNotificationEnabled: Boolean = true,
)
