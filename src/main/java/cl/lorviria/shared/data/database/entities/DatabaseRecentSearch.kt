/*
 * Defines a Room table of recent searches keyed by uuid, holding the search text, a Long timestamp
 * and a source string.
 */
package cl.lorviria.shared.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property names differ from the column names: text is stored in name, and source in
 * location_code.
 */
@Entity(tableName = "recent_searches")
data class DatabaseRecentSearch(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "name") val text: String,
    @ColumnInfo(name = "search_at") var searchAt: Long,
    @ColumnInfo(name = "location_code") var source: String
)
