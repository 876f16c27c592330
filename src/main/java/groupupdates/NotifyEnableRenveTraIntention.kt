package groupupdates

import groups.GroupsRepository2
import result.Result

/**
 * A member who can't change the spam alert setting asks the group owner to enable it.
 */
class NotifyEnableRenveTraIntention(private val groupsStorage: GroupsRepository2) {
    suspend fun execute(groupCode: String): Result<Unit> =
        groupsStorage.notifyEnableRenveTraIntention(groupCode)
}
