package groups

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange
import result.Result

/**
 * Group settings kept by the backend, addressed by group code.
 */
interface GroupsRepository2 {
    /**
     * Sends only the given settings; the others keep their value.
     */
    suspend fun updateSettings(groupCode: String, changes: Set<GroupSettingChange>): Result<Unit>

    /**
     * Tells the group owner that a member wants the spam alert enabled for the group.
     */
    suspend fun notifyEnableRenveTraIntention(groupCode: String): Result<Unit>
}
