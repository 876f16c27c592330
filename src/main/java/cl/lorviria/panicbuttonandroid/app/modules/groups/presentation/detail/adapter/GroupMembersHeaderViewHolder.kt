/*
 * Header row of the member list that forwards every tap to the header listener and shows no bound
 * data.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

import app.ui.binding.GroupMemberHeaderBinding
import app.util.ItemViewHolder

class GroupMembersHeaderViewHolder(
  binding: GroupMemberHeaderBinding,
  headerListener: GroupMembersAdapter.GroupMemberHeaderItemListener
) : ItemViewHolder(binding.root) {

  init {
    itemView.setOnClickListener {
      headerListener.onHeaderClicked()
    }
  }
}
