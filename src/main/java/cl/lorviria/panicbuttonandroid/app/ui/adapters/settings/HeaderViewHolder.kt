/*
 * Row holder for section headings: bind copies the item's label into the name text view found once
 * at construction.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.View
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.SettingsItem

class HeaderViewHolder(itemView: View) : SettingsViewHolder(itemView) {

    private val name: TextView = itemView.findViewById(R.id.name)

    override fun bind(item: SettingsItem) {
        name.text = item.label
    }

}
