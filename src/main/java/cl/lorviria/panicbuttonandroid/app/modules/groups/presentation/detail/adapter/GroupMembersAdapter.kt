/*
 * Displays a group's member list from header and member entries, mapping each entry's type tag to
 * a view type, building the matching holder and binding members into it. Callers replace the whole
 * list through setItems, and taps go to the two listeners passed in. For example, [header, member
 * A] gives two rows: position 0 gets a header holder and position 1 a member holder bound to A.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GroupMemberBinding
import app.ui.binding.GroupMemberHeaderBinding
import app.util.ItemViewHolder
import cl.lorviria.shared.data.models.groups.GroupMember

class GroupMembersAdapter(
  private val headerListener: GroupMemberHeaderItemListener,
  private val groupMemberListener: GroupMemberItemListener
) : RecyclerView.Adapter<ItemViewHolder>() {

  private var items: List<GroupMemberListItem> = emptyList()

  private fun buildHeader(group: ViewGroup): GroupMembersHeaderViewHolder {
    val binding =
      GroupMemberHeaderBinding.inflate(
        LayoutInflater.from(group.context),
        group,
        false
      )
    return GroupMembersHeaderViewHolder(
      binding,
      headerListener
    )
  }

  private fun buildGroupMemberItem(group: ViewGroup): GroupMemberViewHolder {
    val binding =
      GroupMemberBinding.inflate(
        LayoutInflater.from(group.context),
        group,
        false
      )
    return GroupMemberViewHolder(
      binding,
      groupMemberListener
    )
  }

  override fun getItemViewType(position: Int) =
    when (items[position].type) {
      GroupMemberListItemType.HEADER -> HEADER
      GroupMemberListItemType.GROUP_MEMBER -> GROUP_MEMBER
    }

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
    when (viewType) {
      HEADER -> buildHeader(parent)
      GROUP_MEMBER -> buildGroupMemberItem(parent)
      else -> throw IllegalStateException("Invalid viewType: $viewType")
    }

  fun setItems(items: List<GroupMemberListItem>) {
    this.items = items
    // Redraws every row, since no diff between the old and new lists is computed.
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    // Header rows need no binding because their only behaviour is the click listener set at
    // construction. The casts hold because GroupMemberItem always carries the GROUP_MEMBER tag.
    if (getItemViewType(position) == GROUP_MEMBER) {
      (holder as GroupMemberViewHolder).bind((items[position] as GroupMemberItem).member)
    }
  }

  interface GroupMemberItemListener {
    fun onMemberClicked(member: GroupMember)
  }

  interface GroupMemberHeaderItemListener {
    fun onHeaderClicked()
  }

  companion object {
    const val HEADER = 0
    const val GROUP_MEMBER = 1
  }
}
