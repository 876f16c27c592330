package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.SettingsItem

/**
 * Base for settings rows. Each subclass fills its own views from a single SettingsItem.
 */
abstract class SettingsViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: SettingsItem)
}
