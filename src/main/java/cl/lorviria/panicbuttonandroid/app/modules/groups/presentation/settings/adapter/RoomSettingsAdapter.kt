/*
 * Shows a group's settings screen as a RecyclerView list built from RoomSettingsItem values.
 * getItemViewType turns each item into a view type, splitting switch items by their tag, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder then casts both item and
 * holder back to their concrete types before binding. setItems replaces the whole list, while
 * updateItemAt replaces one entry and uses the RecyclerView captured in onAttachedToRecyclerView
 * to post its change notice.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GroupSettingsLeaveBinding
import app.ui.binding.GroupSettingsOptionBinding
import app.ui.binding.ItemGroupSettingsOptionWithInfoBinding
import app.ui.binding.ItemGroupSettingsSwitchBinding
import app.ui.binding.GroupsSettingsHeaderBinding
import app.util.ItemViewHolder
import timber.log.Timber

class RoomSettingsAdapter :
    RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Never mutated in place; updates assign a new list.
     */
    private var items: List<RoomSettingsItem> = emptyList()
    /**
     * Stays null until the adapter is attached, and until then updateItemAt can only log instead
     * of notifying.
     */
    private var listView: RecyclerView? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is RoomSettingsItem.Header -> HEADER
        is RoomSettingsItem.Option -> OPTION
        is RoomSettingsItem.OptionWithInfo -> OPTION_WITH_INFO
        is RoomSettingsItem.SwitchOption -> when (item.tag) {
            RoomSettingsItem.Tag.PERMISSIONS_REPORT_NOTIFICATIONS_OPTION -> RESTRICT_REPORT_NOTIFS
            RoomSettingsItem.Tag.PERMISSIONS_ONLY_ADMINS_SEND_MSGS -> ONLY_ADMINS_SEND_MSGS
            RoomSettingsItem.Tag.SAFE_TRACK_TOGGLE -> SAFE_TRACK_OPTION
            RoomSettingsItem.Tag.SPAM_ALERT_TOGGLE -> SPAM_ALERT_OPTION
            else -> error("Invalid tag {${item.tag}} for position {$position}")
        }

        is RoomSettingsItem.Leave -> LEAVE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder = when (viewType) {
        HEADER -> buildHeaderOption(parent)
        OPTION -> buildOption(parent)
        LEAVE -> buildLeaveOption(parent)
        OPTION_WITH_INFO -> buildOptionWithInfo(parent)
        // A new switch tag needs a constant here, in getItemViewType and in onBindViewHolder.
        SPAM_ALERT_OPTION,
        SAFE_TRACK_OPTION,
        ONLY_ADMINS_SEND_MSGS,
        RESTRICT_REPORT_NOTIFS,
        -> buildSwitchOption(parent)

        else -> error("Invalid viewType: $viewType")
    }

    private fun buildHeaderOption(parent: ViewGroup) =
        HeaderViewHolder(GroupsSettingsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private fun buildLeaveOption(parent: ViewGroup) =
        LeaveGroupViewHolder(GroupSettingsLeaveBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private fun buildOption(parent: ViewGroup) =
        OptionViewHolder(GroupSettingsOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private fun buildOptionWithInfo(parent: ViewGroup) =
        OptionWithInfoViewHolder(ItemGroupSettingsOptionWithInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private fun buildSwitchOption(parent: ViewGroup) =
        SwitchOptionViewHolder(ItemGroupSettingsSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        listView = recyclerView
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) = when (getItemViewType(position)) {
        HEADER -> {
            val item = items[position] as RoomSettingsItem.Header
            (holder as HeaderViewHolder).bind(item.text, item.badgeText)
            // Makes this branch yield Unit like the others, since the when is the function's
            // expression body.
            Unit
        }

        OPTION -> {
            val item = items[position] as RoomSettingsItem.Option
            (holder as OptionViewHolder).bind(item.text, item.action)
        }

        OPTION_WITH_INFO -> {
            val item = items[position] as RoomSettingsItem.OptionWithInfo
            (holder as OptionWithInfoViewHolder).bind(item.text, item.infoText, item.action)
        }

        LEAVE -> {
            val item = items[position] as RoomSettingsItem.Leave
            (holder as LeaveGroupViewHolder).bind(item.text, item.description, item.isEnabled, item.action)
        }

        RESTRICT_REPORT_NOTIFS,
        ONLY_ADMINS_SEND_MSGS,
        SAFE_TRACK_OPTION,
        SPAM_ALERT_OPTION,
        -> {
            val item = items[position] as RoomSettingsItem.SwitchOption
            (holder as SwitchOptionViewHolder).bind(item)
        }

        else -> error("Invalid item viewType")
    }

    fun setItems(items: List<RoomSettingsItem>) {
        this.items = items
        // Redraws every row, as no diff is taken between the old and new lists.
        notifyDataSetChanged()
    }

    fun updateItemAt(
        updatedItem: RoomSettingsItem,
        position: Int,
    ) {
        // Works on a copy, so the previous list is replaced rather than changed.
        val mutableItems = items.toMutableList()
        when {
            // A position at or past the end, such as 5 in a 5-item list, is logged and leaves the
            // list unchanged.
            position >= mutableItems.size -> {
                Timber.w("Invalid position, cannot update setting item, probably a developer error")
                return
            }

            else -> {
                mutableItems[position] = updatedItem
                items = mutableItems

                try {
                    // Posting delays notifyItemChanged until a later pass of the main message
                    // loop, so the call does not happen while the RecyclerView is laying out or
                    // scrolling; when listView is null, only the log runs and the new item appears
                    // on the next bind.
                    listView?.post { notifyItemChanged(position) }
                        ?: run { Timber.d("RecyclerView is still not attached") }
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
            }
        }
    }

    private companion object {
        /**
         * These only need to be distinct, since RecyclerView uses them to pick and pool holders.
         */
        const val HEADER = 0
        const val OPTION = 1
        const val OPTION_WITH_INFO = 2
        const val LEAVE = 4
        const val RESTRICT_REPORT_NOTIFS = 5
        const val ONLY_ADMINS_SEND_MSGS = 6
        const val SAFE_TRACK_OPTION = 7
        const val SPAM_ALERT_OPTION = 8
    }
}
