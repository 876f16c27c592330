/*
 * Shows the user's chat rooms and opens the one tapped. setItems swaps in a new list, compares it
 * with the old one through DiffUtil and sends the resulting row changes to the RecyclerView. Each
 * row is bound from its UserRoom: avatar, room name, last text message, unread badge and a click
 * handler that passes the room to onRoomItemSelected.
 */
package cl.lorviria.messages.presentation.rooms.listComponent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.messages.databinding.ItemRoomBinding
import cl.lorviria.messages.domain.entities.TextLastMessage
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.presentation.components.loadWithRoomAvatar
import cl.lorviria.messages.presentation.rooms.getAvatar

/**
 * The chat room list. New items are diffed against the shown ones by room id, so the adapter
 * reports inserted and moved rows to its observers.
 */
internal class RoomsAdapter(
    private val onRoomItemSelected: (UserRoom) -> Unit,
) : RecyclerView.Adapter<RoomsAdapter.RoomViewHolder>() {

    /**
     * Replaced only by setItems; the diff there compares against whatever list this held before.
     */
    private var items: List<UserRoom> = emptyList()

    fun setItems(rooms: List<UserRoom>) {
        // The old list is captured before items is swapped, so the callback can index both lists.
        val oldItems = items
        // A copy, so later changes to the caller's list cannot alter rows behind the adapter.
        items = rooms.toList()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = items.size

            // Rows are the same item when their room ids match, which lets a room that changed
            // position be reported as a move rather than a removal plus insertion.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].room.id == items[newItemPosition].room.id

            // Compares the whole room with ==; when it differs the row is rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].room == items[newItemPosition].room
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RoomViewHolder(
        ItemRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class RoomViewHolder(
        private val binding: ItemRoomBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userRoom: UserRoom) {
            val room = userRoom.room
            binding.avatarView.loadWithRoomAvatar(userRoom.getAvatar())
            binding.roomName.text = room.name
            // Only a TextLastMessage gives a preview; any other kind, or none, leaves the text
            // empty.
            binding.lastMessage.text = (room.lastMessage as? TextLastMessage)?.text.orEmpty()
            // The badge is hidden at zero or below; its text is still set so it is current
            // whenever shown.
            binding.unreadCount.isVisible = room.unreadMessagesCount > 0
            binding.unreadCount.text = room.unreadMessagesCount.toString()
            // Set on every bind, so a recycled view reports the room bound now, not an earlier
            // one.
            binding.root.setOnClickListener { onRoomItemSelected(userRoom) }
        }
    }
}
