/*
 * Lists notification settings options as name and description rows and passes the tapped option to
 * NotificationOptionListener. setItems replaces the list and redraws all rows. Each ViewHolder
 * stores the option it last bound, so its single click handler, registered at construction,
 * reports that option even after the holder is recycled.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import app.notifications.NotificationSettingsOption

class NotificationsSettingsAdapter(val listener: NotificationOptionListener) :
    RecyclerView.Adapter<NotificationsSettingsAdapter.ViewHolder>() {

    interface NotificationOptionListener {
        fun onOptionClicked(option: NotificationSettingsOption)
    }

    private var items = listOf<NotificationSettingsOption>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<NotificationSettingsOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notifications_settings, null),
            listener
        )
    }

    class ViewHolder(itemView: View, listener: NotificationOptionListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Lateinit: a tap before the first bind would throw, since the click handler reads it
         * directly.
         */
        private lateinit var option: NotificationSettingsOption

        private val name = itemView.findViewById<TextView>(R.id.name)
        private val description = itemView.findViewById<TextView>(R.id.description)

        init {
            itemView.setOnClickListener { listener.onOptionClicked(option) }
        }

        fun bind(option: NotificationSettingsOption) {
            this.option = option
            // Both text fields are overwritten on every bind, so no value from a previous option
            // survives recycling.
            name.setText(option.name)
            description.setText(option.description)
        }
    }
}
