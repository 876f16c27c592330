package app.evvovel.datasource

import cl.lorviria.shared.data.database.daos.GroupMembersDao
import cl.lorviria.shared.data.database.daos.GroupsDao
import cl.lorviria.shared.data.database.entities.DatabaseGroup

/**
 * Only isEvvoVelEnabledByCode turns a missing row into an exception; the other lookups return
 * whatever the DAO gives.
 */
class EvvoVelGroupLocalDataSource(
    private val groupsDao: GroupsDao,
    private val groupMembersDao: GroupMembersDao,
) {

    // A missing value means no group with this code is stored
    suspend fun isEvvoVelEnabledByCode(groupCode: String): Boolean =
        groupsDao.isEvvoVelEnabledByCodeAsync(groupCode)
            ?: throw NullPointerException("group not found by code {$groupCode}")

    suspend fun getUserRole(groupCode: String, userUuid: String): String? =
        groupMembersDao.getUserRoleAsync(groupCode, userUuid)

    suspend fun getGroupByCode(groupCode: String): DatabaseGroup =
        groupsDao.getGroupByCodeAsync(groupCode)

    suspend fun getGroupNameByCode(groupCode: String): String =
        groupsDao.getGroupNameByCodeAsync(groupCode)
}
