/*
 * Shows a header row by copying the item's label into a text view that is looked up once, when the
 * holder is built. Bind expects a HeaderMenuItem and throws ClassCastException for any other
 * MenuItem.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter

import android.view.View
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.HeaderMenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem

internal class HeaderViewHolder(itemView: View) : MainMenuViewHolder(itemView) {

    private val label: TextView = itemView.findViewById(R.id.label)

    override fun bind(item: MenuItem) {
        val headerItem = item as HeaderMenuItem
        label.text = headerItem.label
    }
}
