package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import androidx.recyclerview.widget.DiffUtil
import cl.lorviria.shared.data.database.entities.Notification

internal class NotificationsDiffCallback(
    private val oldList: List<Notification>,
    private val newList: List<Notification>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Identity is the id alone. An edited item with the same id is reported as changed, not as a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    /**
     * link and uuid are not compared, so a change to only those does not rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.headline == newItem.headline &&
            oldItem.subhead == newItem.subhead &&
            oldItem.createdAt == newItem.createdAt &&
            oldItem.seen == newItem.seen &&
            oldItem.imageUrl == newItem.imageUrl &&
            oldItem.badgeUrl == newItem.badgeUrl
    }
}
