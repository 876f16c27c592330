/*
 * Builds view models for the group detail screen by reflection, passing six use cases and the
 * notifications repository to the requested class's constructor. create needs a public constructor
 * whose parameter types match exactly and in the listed order, so it fits only classes shaped like
 * GroupMembersViewModel. Each call returns a new instance; the ViewModelProvider that calls create
 * keeps it across configuration changes.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.DismissAdmin
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.FetchGroupMembers
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroupMembers
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.PromoteToAdmin
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.RemoveFromGroup
import app.notifications2.NotificationsRepository

class GroupViewModelFactory internal constructor(
    private val getGroup: GetGroup,
    private val getGroupMembers: GetGroupMembers,
    private val fetchGroupMembers: FetchGroupMembers,
    private val promoteToAdmin: PromoteToAdmin,
    private val dismissAdmin: DismissAdmin,
    private val removeFromGroup: RemoveFromGroup,
    private val notificationRepository: NotificationsRepository,
) : ViewModelProvider.Factory {

    /**
     * No cast is needed because the constructor looked up on Class<T> already returns T from
     * newInstance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor throws NoSuchMethodException when modelClass has no public constructor
        // with these seven parameter types, and the arguments to newInstance must stay in the same
        // order as the types.
        return modelClass.getConstructor(
            GetGroup::class.java,
            GetGroupMembers::class.java,
            FetchGroupMembers::class.java,
            PromoteToAdmin::class.java,
            DismissAdmin::class.java,
            RemoveFromGroup::class.java,
            NotificationsRepository::class.java,
        ).newInstance(
            getGroup,
            getGroupMembers,
            fetchGroupMembers,
            promoteToAdmin,
            dismissAdmin,
            removeFromGroup,
            notificationRepository
        )
    }
}
