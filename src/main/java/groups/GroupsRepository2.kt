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

    /**
     * The user's stored role in the group (null when the user is not a stored member); it decides
     * whether the user may edit the group's feature settings.
     */
    suspend fun fetchUserFeatureSetting(userUuid: String, groupUuid: String): Result<String?>

    /**
     * Whether the spam alert is enabled for the stored group.
     */
    suspend fun fetchRenveTraEnabled(groupUuid: String): Result<Boolean>
}
