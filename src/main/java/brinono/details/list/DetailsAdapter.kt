/*
 * Feeds the details list. It holds the current items, uses each item's section as the view type,
 * builds the matching holder for that type and binds through Bindable. Row clicks go to
 * onListItemSelected and switch changes go to onIsScanNotificationEnabledChanged, while the user
 * contact row gets neither.
 */
package brinono.details.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class DetailsAdapter(
    private val onListItemSelected: (ListItem) -> Unit,
    private val onIsScanNotificationEnabledChanged: (ListItem, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<ListItem> = arrayListOf()

    fun notifySectionChanged(sectionId: ListItem.Section2) {
        // The section's viewType is used as an adapter position, so the right row refreshes only
        // while rows sit in section order, for example NAME (1) at position 1.
        notifyItemChanged(sectionId.viewType)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].section.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = items[position]
        (holder as Bindable).bind(listItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = ListItem.Section2.fromViewType(viewType)
        return when (section) {
            ListItem.Section2.AVATAR -> AvatarViewHolder(parent, onListItemSelected)
            ListItem.Section2.NAME -> NameViewHolder(parent, onListItemSelected)
            ListItem.Section2.CONTACT_MESSAGE -> ContactMessageViewHolder(parent, onListItemSelected)
            ListItem.Section2.TOGGLE_NOTIFICATIONS -> ToggleNotificationsViewHolder(parent, onIsScanNotificationEnabledChanged)
            ListItem.Section2.USER_CONTACT -> UserContactViewHolder(parent)
        }
    }

    fun setItems(newItems: List<ListItem>) {
        // The diff must run before items is cleared, because DiffCallback reads this same list;
        // clearing first would compare against the new contents.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }
}
