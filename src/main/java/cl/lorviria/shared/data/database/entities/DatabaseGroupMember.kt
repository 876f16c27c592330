/*
 * Defines a Room table of group members, each row tied by group_id to the id of a DatabaseGroup
 * row. Deleting that group row also deletes its member rows through the cascading foreign key.
 */
package cl.lorviria.shared.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * group_id is indexed so the cascade and lookups by group avoid scanning the whole table.
 */
@Entity(
    tableName = "group_member",
    foreignKeys = [
        ForeignKey(
            entity = DatabaseGroup::class,
            parentColumns = ["id"],
            childColumns = ["group_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value=["group_id"]), Index(value = ["local_id"], unique = true)]
)
/**
 * localId defaults to null, so Room generates the key on insert. id and uuid have no uniqueness
 * constraint in this table.
 */
data class DatabaseGroupMember (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("local_id")
    val localId: Int? = null,
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("uuid")
    val uuid: String,
    @ColumnInfo("first_name")
    val firstName: String,
    @ColumnInfo("last_name")
    val lastName: String,
    @ColumnInfo("email")
    val email: String,
    @ColumnInfo("cover")
    var cover: String,
    @ColumnInfo("status")
    var status: String,
    @ColumnInfo("role")
    var role: String,
    @ColumnInfo("group_id", index = true)
    val groupId: Int
)
