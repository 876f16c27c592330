/*
 * Wraps one group member as a list entry tagged GROUP_MEMBER for rendering.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

import cl.lorviria.shared.data.models.groups.GroupMember

data class GroupMemberItem(
  val member: GroupMember
) : GroupMemberListItem(GroupMemberListItemType.GROUP_MEMBER)
