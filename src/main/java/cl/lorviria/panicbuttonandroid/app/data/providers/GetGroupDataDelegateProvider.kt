/*
 * Builds the delegate the messages module uses to look up a group by its code and report the
 * current user's role in it. The repository and both use cases are created once, when provide
 * builds the object, and are reused for every lookup. A lookup returns null when no group matches
 * the code. Otherwise GetUserRole is asked for the role of the authentication store's user id in
 * that group, and the answer is mapped to a GroupRole.
 */
package cl.lorviria.panicbuttonandroid.app.data.providers

import android.content.Context
import cl.lorviria.messages.data.providers.GetGroupDataDelegate
import cl.lorviria.messages.data.providers.GroupData
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import app.evvovel.model.GroupRole

object GetGroupDataDelegateProvider {

    @JvmStatic
    fun provide(
        context: Context,
        authenticationStore: AuthenticationStoreAdapter
    ): GetGroupDataDelegate {
        return object : GetGroupDataDelegate {

            private val repository: GroupsRepository = RepositoryProvider.provideGroupsRepository(context)
            private val getUserRole = GetUserRole(repository)
            private val getGroup = GetGroup(repository)

            override fun invoke(groupCode: String): GroupData? {
                // Owner maps to OWNER and Admin to ADMIN, and any other value from GetUserRole
                // becomes MEMBER. Every branch copies the group's id, cover color id and
                // invitation link unchanged.
                return getGroup.getByCode(groupCode)?.let { group ->
                    when (getUserRole(group.id, authenticationStore.getUserId())) {
                        is GroupMemberRole.Owner -> GroupData(
                            id = group.id,
                            colorId = group.coverColorId,
                            userRole = GroupRole.OWNER,
                            invitationalLink = group.invitationLink
                        )
                        is GroupMemberRole.Admin -> GroupData(
                            id = group.id,
                            colorId = group.coverColorId,
                            userRole = GroupRole.ADMIN,
                            invitationalLink = group.invitationLink
                        )
                        else -> GroupData(
                            id = group.id,
                            colorId = group.coverColorId,
                            userRole = GroupRole.MEMBER,
                            invitationalLink = group.invitationLink
                        )
                    }
                }
            }
        }
    }
}
