/*
 * Reads and writes group membership rows keyed by group_id and user_id, and resolves a member's
 * role by joining groups_roles. Reads run as blocking calls or as a Flow; saves use REPLACE, so
 * saving a member that is already stored overwrites it.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.DatabaseGroupMember
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupMembersDao {
    @Query("SELECT * FROM groups_members WHERE group_id = :groupId") fun getAll(
        groupId: Int
    ): List<DatabaseGroupMember>

    @Query("SELECT * FROM groups_members WHERE group_id = :groupId") fun getAllAsFlow(
        groupId: Int
    ): Flow<List<DatabaseGroupMember>>

    /**
     * Null when the user has no membership row in that group.
     */
    @Query("SELECT * FROM groups_members WHERE group_id = :groupId AND user_id = :userId") fun getBy(
        groupId: Int, userId: Int
    ): DatabaseGroupMember?

    @Query("DELETE FROM groups_members WHERE group_id = :groupId AND user_id = :userId") fun delete(
        groupId: Int, userId: Int
    )

    /**
     * Looks up by internal ids and returns the role name; null when the member has no row or its
     * role_id matches no role.
     */
    @Query(
        """
        SELECT role.name FROM groups_members AS members
        INNER JOIN groups_roles AS role ON members.role_id = role.id
        WHERE user_id = :userId AND group_id = :groupId 
        """
    ) fun getUserRole(groupId: Int, userId: Int): String?

    @Query(
        """
        SELECT role.code FROM groups_members AS members
        INNER JOIN groups_roles AS role ON members.role_id = role.id
        INNER JOIN users ON user_id = users.id
        INNER JOIN groups ON group_id = groups.id
        WHERE users.code =:userCode AND groups.code = :groupCode
        """
    ) suspend fun getUserRoleAsync(groupCode: String, userCode: String): String?

    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    ) suspend fun save(members: List<DatabaseGroupMember>)

    /**
     * An insert with REPLACE acts as an upsert: a new member is added, and a stored one with the
     * same key is replaced.
     */
    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    ) suspend fun saveOrUpdate(member: DatabaseGroupMember)
}
