package cl.lorviria.shared.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uuid is the primary key, so two searches with one uuid collide.
 */
@Entity(tableName = "recent_search")
data class DatabaseRecentSearch(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "search_at") var searchAt: Long,
    @ColumnInfo(name = "source") var source: String
)
