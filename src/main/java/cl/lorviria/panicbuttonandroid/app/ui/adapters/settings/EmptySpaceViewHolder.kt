/*
 * Row holder whose inflated layout is shown unchanged; bind ignores the item, so any SettingsItem
 * can be passed.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.View
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.SettingsItem

class EmptySpaceViewHolder(itemView: View) : SettingsViewHolder(itemView) {

    override fun bind(item: SettingsItem) {
        // Do nothing
    }

}
