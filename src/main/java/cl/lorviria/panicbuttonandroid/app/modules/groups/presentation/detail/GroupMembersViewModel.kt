/*
 * Holds the member list of one group for the screen, loading it from a flow, caching it, and
 * running remove, promote and dismiss operations whose outcomes are published on viewState as
 * ViewState values. The cached groupMembers list is shared state: getMembers must have received at
 * least one emission before getUserRoleFor, updateAdminStatus or a successful removeFromGroup
 * reads it. Each operation runs in viewModelScope, which uses the main dispatcher, so coroutines
 * can set viewState.value directly and are cancelled when the ViewModel is cleared. Connection
 * failures are told apart from other failures so the screen can show NetworkError instead of an
 * operation-specific error.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.data.network.interceptors.ConnectionExceptionUtils
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.DismissAdmin
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.FetchGroupMembers
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroupMembers
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.PromoteToAdmin
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.RemoveFromGroup
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import kotlinx.coroutines.launch
import app.notifications2.NotificationsRepository
import result.Result

class GroupMembersViewModel internal constructor(
    private val getGroup: GetGroup,
    private val getGroupMembers: GetGroupMembers,
    private val fetchGroupMembers: FetchGroupMembers,
    private val promoteToAdmin: PromoteToAdmin,
    private val dismissAdmin: DismissAdmin,
    private val removeFromGroup: RemoveFromGroup,
    private val notificationsRepository: NotificationsRepository,
) : ViewModel() {

    /**
     * Filled by the collector in getMembers; reading it before the first emission throws
     * UninitializedPropertyAccessException, and promote and dismiss change the roles of its
     * elements in place.
     */
    lateinit var groupMembers: List<GroupMember>
    val viewState = MutableLiveData<ViewState>()

    /**
     * Returns whatever GetGroup produces for the id, without launching a coroutine or touching
     * viewState.
     */
    fun getGroupFromLocalDatabase(groupId: Int) = getGroup(groupId)

    fun fetchMembers(groupId: Int, groupCode: String) {
        // Fire-and-forget: the result of fetchGroupMembers is discarded and no ViewState is
        // emitted from here.
        viewModelScope.launch { fetchGroupMembers(groupId, groupCode) }
    }

    fun getMembers(groupId: Int) {
        // Loading is set even when the cache is hit, so active observers receive Loading and then
        // WithMembers right after it.
        viewState.value = ViewState.Loading

        // Reuse the members already loaded instead of collecting them again
        if (::groupMembers.isInitialized) {
            viewState.value = ViewState.WithMembers(groupMembers)
            return
        }

        // The collection keeps running for every later emission of the flow, replacing the cache
        // and emitting WithMembers each time, until viewModelScope is cancelled.
        viewModelScope.launch {
            getGroupMembers(groupId).collect { members ->
                groupMembers = members.toList()
                // toList copies only the list, so the members in this state and in the cache are
                // the same objects.
                viewState.value = ViewState.WithMembers(members)
            }
        }
    }

    fun getUserRoleFor(groupId: Int): GroupMemberRole {
        // Example: when no cached member has an id equal to the argument, firstOrNull yields null
        // and the Elvis operator falls back to GroupMemberRole.Member.
        return groupMembers.firstOrNull { it.id == groupId }?.role ?: GroupMemberRole.Member
    }

    fun markNotificationAsSeenIfCorresponding(notificationUuid: String) {
        notificationsRepository.markUuidAsSeen(notificationUuid)
    }

    fun removeFromGroup(
        groupId: Int, groupCode: String, member: GroupMember, removeAndBlock: Boolean
    ) {
        viewModelScope.launch {
            // Success(true) gives RemovedFromGroup, Success(false) or a non-connection failure
            // gives RemoveFromGroupError, and a connection failure gives NetworkError.
            when (val result = removeFromGroup.invoke(groupId, groupCode, member, removeAndBlock)) {
                is Result.Success -> {
                    if (result.value) {
                        // The cached list is passed unchanged; the removed member is not dropped
                        // from groupMembers here.
                        viewState.value = ViewState.RemovedFromGroup(member.id, groupMembers)
                    } else {
                        viewState.value = ViewState.RemoveFromGroupError(member.id)
                    }
                }

                is Result.Failure -> {
                    // with brings ConnectionExceptionUtils into scope so its isConnectionException
                    // extension can be called on the throwable.
                    if (with(ConnectionExceptionUtils) { result.throwable.isConnectionException() }) {
                        viewState.value = ViewState.NetworkError
                    } else {
                        viewState.value = ViewState.RemoveFromGroupError(member.id)
                    }
                }
            }

        }
    }

    fun updateAdminStatus(groupId: Int, groupCode: String, member: GroupMember) {
        // Toggle: an admin is demoted to member, and anyone else is promoted to admin.
        if (member.isAdmin()) {
            dismissAdmin(groupId, groupCode, member)
        } else {
            promoteToAdmin(groupId, groupCode, member)
        }
    }

    private fun promoteToAdmin(groupId: Int, groupCode: String, member: GroupMember) {
        viewModelScope.launch {
            when (val result = promoteToAdmin.invoke(groupId, groupCode, member)) {
                is Result.Success -> {
                    if (result.value) {
                        // first throws NoSuchElementException if the member is absent from the
                        // cache; the role is changed only after PromoteToAdmin returns
                        // Success(true).
                        groupMembers.first { it.id == member.id }
                            .role = GroupMemberRole.Admin

                        // The label "admin" is the same one used by the error states below, so
                        // observers see one label per operation.
                        viewState.value = ViewState.RoleUpdated(member.id, "admin", groupMembers)
                    } else {
                        viewState.value = ViewState.UpdateRoleError(member.id, "admin")
                    }
                }

                is Result.Failure -> {
                    if (with(ConnectionExceptionUtils) { result.throwable.isConnectionException() }) {
                        viewState.value = ViewState.NetworkError
                    } else {
                        viewState.value = ViewState.UpdateRoleError(member.id, "admin")
                    }
                }
            }
        }
    }

    private fun dismissAdmin(groupId: Int, groupCode: String, member: GroupMember) {
        viewModelScope.launch {
            when (val result = dismissAdmin.invoke(groupId, groupCode, member)) {
                is Result.Success -> {
                    if (result.value) {
                        // Mirrors promoteToAdmin, with Member as the new role and "member" as the
                        // label in every resulting state.
                        groupMembers.first { it.id == member.id }
                            .role = GroupMemberRole.Member

                        viewState.value =
                            ViewState.RoleUpdated(member.id, "member", groupMembers)
                    } else {
                        viewState.value = ViewState.UpdateRoleError(member.id, "member")
                    }
                }

                is Result.Failure -> {
                    if (with(ConnectionExceptionUtils) { result.throwable.isConnectionException() }) {
                        viewState.value = ViewState.NetworkError
                    } else {
                        viewState.value = ViewState.UpdateRoleError(member.id, "member")
                    }
                }
            }
        }
    }
}
