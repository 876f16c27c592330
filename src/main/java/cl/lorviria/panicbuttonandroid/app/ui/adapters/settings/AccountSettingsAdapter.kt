/*
 * Shows a list of account settings options, each a title with an optional description and an
 * arrow, and forwards row taps to the Listener. setItems swaps the whole list and redraws every
 * row; onCreateViewHolder inflates one row layout and gives the listener to the ViewHolder, which
 * binds an option on each onBindViewHolder call and keeps it for its click handler. Rows of type
 * EMAIL get a white background and no arrow, while the others get the layout's own background
 * back.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import app.notifications.AccountContactType
import app.notifications.AccountSettingsOption
import app.util.hide
import app.util.setVerticalMargin

class AccountSettingsAdapter(val listener: Listener) : RecyclerView.Adapter<AccountSettingsAdapter.ViewHolder>() {

    interface Listener {
        fun onOptionClicked(option: AccountSettingsOption)
    }

    private var items = listOf<AccountSettingsOption>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<AccountSettingsOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_settings, parent, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(itemView: View, listener: Listener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set by bind and read by the click handler registered once in init, so a tap reports the
         * option last bound to this recycled holder; a tap before any bind would throw because it
         * is lateinit.
         */
        private lateinit var option: AccountSettingsOption

        private val title: TextView = itemView.findViewById(R.id.title)
        private val description: TextView = itemView.findViewById(R.id.description)
        private val arrow: ImageView = itemView.findViewById(R.id.arrow)
        /**
         * Captured once from the inflated layout so that a holder reused after an EMAIL row, which
         * overwrote the background with white, can restore a fresh copy of the original instead of
         * staying white.
         */
        private val defaultBackground = itemView.background?.constantState

        init {
            itemView.setOnClickListener { listener.onOptionClicked(option) }
        }

        fun bind(option: AccountSettingsOption) {
            this.option = option
            // An empty description hides the description view and gives the title the list
            // vertical margin instead.
            val noDesc = option.description.isEmpty()
            title.text = itemView.context.getString(option.title)
            title.setVerticalMargin(
                marginValueResId = if (noDesc) R.dimen.type_list_vertical_margin else null
            )
            description.visibility = if (noDesc) View.GONE else View.VISIBLE
            description.text = option.description

            if (option.type == AccountContactType.EMAIL) {
                arrow.hide()
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            } else {
                arrow.visibility = View.VISIBLE
                itemView.background = defaultBackground?.newDrawable()
            }
        }
    }
}
