/*
 * Shows the groups list: a header row that reports clicks to headerListener, then group rows that
 * report the tapped group to groupListener. setItems replaces all rows;
 * updateGroupItemUnreadMessagesCount rewrites only the group rows with new unread counts. Every
 * change refreshes the whole list, and the view type of each row decides which holder binds it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderGroupBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.models.groups.Group

/**
 * Shows the header and the user's groups; a group row shows its unread messages count once the
 * counters are loaded.
 */
class GroupsAdapter(
    private val headerListener: HeaderItemListener,
    private val groupListener: GroupItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface HeaderItemListener {
        fun onHeaderClicked()
    }

    interface GroupItemListener {
        fun onGroupClicked(group: Group)
    }

    /**
     * Replaced as a whole, never changed in place.
     */
    private var items: List<GroupListItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<GroupListItem>) {
        // No diff is computed; every visible row is rebound.
        items = list
        notifyDataSetChanged()
    }

    /**
     * The counters are keyed by room id, which is the group code; groups without unread messages
     * show none.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateGroupItemUnreadMessagesCount(unreadMessagesGroupCount: Map<String, Long>) {
        // Header rows pass through; each group row is copied with the count found under its group
        // code, or zero. With counts {"ABC": 3}, the group coded ABC shows 3 and the others hide
        // the badge. The counts live only in these rows, so a later setItems drops them unless its
        // rows carry counts.
        items = items.map {
            if (it is GroupListItem.GroupItem) it.copy(unreadMessagesCount = unreadMessagesGroupCount[it.group.code] ?: 0)
            else it
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any row that is not the header is treated as a group row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is GroupListItem.Header) VIEW_TYPE_HEADER else VIEW_TYPE_GROUP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            // The header uses its binding; group rows are inflated directly and their views looked
            // up by id in the holder.
            HeaderViewHolder(HeaderGroupBinding.inflate(inflater, parent, false).root)
        } else {
            GroupViewHolder(inflater.inflate(R.layout.item_group, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            // The header's click listener is attached on each bind.
            GroupListItem.Header -> holder.itemView.setOnClickListener { headerListener.onHeaderClicked() }
            is GroupListItem.GroupItem -> (holder as GroupViewHolder).bind(item)
        }
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.group_name)
        private val members: TextView = view.findViewById(R.id.group_members)
        private val unread: TextView = view.findViewById(R.id.group_unread_messages)

        fun bind(item: GroupListItem.GroupItem) {
            name.text = item.group.name
            // The plural form is chosen by the member count, which also fills the number into the
            // text.
            members.text = itemView.resources.getQuantityString(
                R.plurals.groups_members_count, item.group.membersCount, item.group.membersCount
            )
            unread.text = item.unreadMessagesCount.toString()
            // GONE rather than INVISIBLE, so a hidden badge takes no space.
            unread.visibility = if (item.unreadMessagesCount > 0) View.VISIBLE else View.GONE
            itemView.setOnClickListener { groupListener.onGroupClicked(item.group) }
        }
    }

    private companion object {
        /**
         * The two values only need to differ; getItemViewType and onCreateViewHolder both use
         * them.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_GROUP = 1
    }
}
