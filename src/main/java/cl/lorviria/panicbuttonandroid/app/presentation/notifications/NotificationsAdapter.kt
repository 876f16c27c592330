package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.data.extensions.getNotificationDate
import cl.lorviria.shared.data.database.entities.Notification
import app.ui.binding.NotificationItemBinding
import com.squareup.picasso.Picasso
import timber.log.Timber
import java.text.ParseException

class NotificationsAdapter(
    val clickListener: (Notification) -> Unit
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    var notifications: MutableList<Notification> = mutableListOf()

    override fun getItemCount(): Int {
        return notifications.size
    }

    fun update(newNotifications: List<Notification>) {
        // The diff must run against the old contents before they are replaced. After clear() it
        // would compare the new list with itself and dispatch nothing.
        val result = DiffUtil.calculateDiff(NotificationsDiffCallback(notifications, newNotifications))
        notifications.clear()
        notifications.addAll(newNotifications)
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(notifications[position]) {
            clickListener(it)
            // Rebinds the clicked row so that any change clickListener made to the item is
            // redrawn.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = NotificationItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: NotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            notification: Notification,
            clickListener: (Notification) -> Unit,
        ) {
            binding.headline.text = notification.headline
            binding.subhead.text = notification.subhead

            // An unparseable createdAt is shown raw rather than leaving the date empty.
            binding.dateTime.text = try {
                notification.getNotificationDate(
                    binding.dateTime.context
                )
            } catch (e: ParseException) {
                Timber.e("Couldn't parse date = ${notification.createdAt} Must match format")
                notification.createdAt
            }

            // Unread indicator: shown only while the notification has not been seen
            binding.seen.isVisible = notification.seen != 1

            // Picasso cancels any earlier load into the same view, so a recycled row does not
            // receive a previous item's image.
            Picasso.get().load(notification.imageUrl).into(binding.avatar)
            Picasso.get().load(notification.badgeUrl).into(binding.badge)

            binding.root.setOnClickListener { clickListener(notification) }
        }
    }
}
