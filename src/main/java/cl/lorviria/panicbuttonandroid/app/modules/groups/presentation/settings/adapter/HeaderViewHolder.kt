/*
 * Binds a settings section header. It sets the title and shows the badge only when badge text is
 * given, so a recycled row drops an old badge.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

import android.view.View
import app.ui.binding.GroupsSettingsHeaderBinding
import app.util.ItemViewHolder

class HeaderViewHolder(val binding: GroupsSettingsHeaderBinding) : ItemViewHolder(binding.root) {
    fun bind(title: String, badgeText: String? = null): Unit? {
        binding.titleText.text = title
        binding.headerTitleBadge.visibility = if (badgeText != null) View.VISIBLE else View.GONE
        // Yields Unit when a badge was set and null when not.
        return badgeText?.let {
            binding.headerTitleBadge.text = it
        }
    }
}
