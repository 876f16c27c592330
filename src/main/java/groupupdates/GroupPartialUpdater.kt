package groupupdates

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange
import groups.GroupsRepository2
import result.Result

/**
 * Changes some settings of a group, leaving the others as they are.
 */
class GroupPartialUpdater(private val groupsStorage: GroupsRepository2) {
    suspend fun update(groupCode: String, changes: Set<GroupSettingChange>): Result<Unit> =
        groupsStorage.updateSettings(groupCode, changes)
}
