/*
 * Lists per-channel notification options, each a label, an optional description and a switch, and
 * reports switch taps to OptionItemListener as a channel type plus the switch's new state.
 * setItems replaces the list and redraws every row. Each ViewHolder keeps the type of the option
 * it last bound, which the switch handler reads when tapped.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import app.notifications.NotificationChannelType as NotificationChannel2
import app.notifications.NotificationsSettingsDetailsOption
import app.util.hide
import app.util.show

class NotificationsSettingsDetailsOptionsAdapter(
    val listener: OptionItemListener
) : RecyclerView.Adapter<NotificationsSettingsDetailsOptionsAdapter.ViewHolder>() {

    interface OptionItemListener {
        fun onOptionChanged(type: NotificationChannel2, enabled: Boolean)
    }

    private var items: List<NotificationsSettingsDetailsOption> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<NotificationsSettingsDetailsOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_reports_settings_options, null)
        return ViewHolder(view, listener)
    }

    class ViewHolder(
        itemView: View,
        listener: OptionItemListener
    ) : RecyclerView.ViewHolder(itemView) {

        private lateinit var detailsOptionType: NotificationChannel2

        private val optionTextView = itemView.findViewById<TextView>(R.id.option)
        private val descriptionTextView = itemView.findViewById<TextView>(R.id.description)

        /**
         * A click listener is used rather than a checked-change listener: setting isChecked in
         * bind does not fire it, so only user taps reach onOptionChanged, and isChecked already
         * holds the toggled value when the click is handled.
         */
        private val optionSwitch = itemView.findViewById<SwitchCompat>(R.id.optionSwitch).apply {
            setOnClickListener {
                listener.onOptionChanged(detailsOptionType, isChecked)
            }
        }

        fun bind(option: NotificationsSettingsDetailsOption) {
            detailsOptionType = option.type
            optionTextView.text = option.label
            optionSwitch.isChecked = option.isEnabled
            // A null description hides the view and a non-null one shows it, so a recycled holder
            // never keeps an earlier row's text visible.
            option.description?.let {
                descriptionTextView.show()
                descriptionTextView.text = it
            } ?: descriptionTextView.hide()
        }
    }
}
