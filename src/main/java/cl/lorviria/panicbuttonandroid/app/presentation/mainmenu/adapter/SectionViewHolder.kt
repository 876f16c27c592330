/*
 * Shows a clickable section row. Bind copies a SectionMenuItem's icon, label and new-badge flag
 * into views looked up once, remembers the item and reports the row to the listener. A click
 * forwards the last bound item, so a click before any bind does nothing. Holders are recycled, so
 * onItemRendered fires on every bind, not once per item.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuItem

internal class SectionViewHolder(itemView: View, val listener: Listener) : MainMenuViewHolder(itemView) {

    private var menuItem: MenuItem? = null
    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val label: TextView = itemView.findViewById(R.id.sectionLabel)
    private val newBadge: TextView = itemView.findViewById(R.id.newBadge)

    init {
        itemView.setOnClickListener { menuItem?.let(listener::onItemClicked) }
    }

    override fun bind(item: MenuItem) {
        val sectionItem = item as SectionMenuItem
        menuItem = sectionItem
        icon.setImageResource(sectionItem.iconResId)
        label.text = sectionItem.label
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
        newBadge.visibility = if (sectionItem.mustShowNewBadge) View.VISIBLE else View.GONE
        listener.onItemRendered(itemView, sectionItem)
    }

    internal interface Listener {
        fun onItemClicked(item: MenuItem)
        fun onItemRendered(view: View, sectionMenuItem: SectionMenuItem)
    }
}
