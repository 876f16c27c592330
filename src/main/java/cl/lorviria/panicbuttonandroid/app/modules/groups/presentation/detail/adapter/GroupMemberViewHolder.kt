/*
 * Shows one group member row with name, circular avatar and role label, and reports taps with the
 * member last bound. Binding stores the member, so the click listener set once at construction
 * reads the current row even after the holder is recycled.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

import androidx.annotation.DrawableRes
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle
import app.ui.binding.GroupMemberBinding
import app.util.ItemViewHolder

class GroupMemberViewHolder(
  private val binding: GroupMemberBinding,
  listener: GroupMembersAdapter.GroupMemberItemListener
) : ItemViewHolder(binding.root) {

  /**
   * Null until the first bind, so a tap before that reports nothing.
   */
  private var groupMember: GroupMember? = null

  init {
    itemView.setOnClickListener {
      groupMember?.let(listener::onMemberClicked)
    }
  }

  fun bind(groupMember: GroupMember) {
    this.groupMember = groupMember
    binding.name.text = "${groupMember.firstName} ${groupMember.lastName}"

    @DrawableRes val coverPlaceholder = R.drawable.user_avatar
    // Members without a cover show a local placeholder image instead of a remote one.
    if (groupMember.hasCoverImage()) {
      binding.cover.loadAsCircle(
        groupMember.cover,
        coverPlaceholder,
        coverPlaceholder
      )
    } else {
      binding.cover.loadAsCircle(
        R.drawable.profile_photo_placeholder,
        coverPlaceholder,
        coverPlaceholder
      )
    }

    when (groupMember.role) {
      GroupMemberRole.Owner -> {
        binding.role.text = itemView.context.getString(R.string.group_member_role_owner)
      }
      GroupMemberRole.Admin -> {
        binding.role.text = itemView.context.getString(R.string.group_member_role_admin)
      }
      // Cleared explicitly because a recycled holder would otherwise keep the previous row's role
      // text.
      GroupMemberRole.Member, null -> {
        binding.role.text = ""
      }
    }
  }
}
