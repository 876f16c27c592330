/*
 * States of the group detail screen: loading, network failure, a member list, and the outcomes of
 * role changes and removals, where success states carry the refreshed members.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail

import cl.lorviria.shared.data.models.groups.GroupMember

sealed class ViewState {

  object Loading : ViewState()

  object NetworkError : ViewState()

  data class WithMembers(
    val members: List<GroupMember>
  ) : ViewState()

  data class UpdateRoleError(
    val toUserId: Int,
    val toRole: String
  ) : ViewState()

  data class RoleUpdated(
    val toUserId: Int,
    val toRole: String,
    val members: List<GroupMember>
  ) : ViewState()

  data class RemoveFromGroupError(
    val toUserId: Int
  ) : ViewState()

  data class RemovedFromGroup(
    val toUserId: Int,
    val members: List<GroupMember>
  ) : ViewState()
}
