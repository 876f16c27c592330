/*
 * Holds a spacer row in the main menu list; binding leaves the inflated view unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter

import android.view.View
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem

internal class EmptySpaceViewHolder(itemView: View) : MainMenuViewHolder(itemView) {

    override fun bind(item: MenuItem) {
        // No implementation for empty space
    }
}
