/*
 * Binds an option row with its text and info line. Each bind replaces both texts and the click
 * callback, so recycled rows never keep old values.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

import app.ui.binding.ItemGroupSettingsOptionWithInfoBinding
import app.util.ItemViewHolder

class OptionWithInfoViewHolder(private val binding: ItemGroupSettingsOptionWithInfoBinding) : ItemViewHolder(binding.root) {
    fun bind(
        text: String,
        infoText: String,
        onItemSelected: () -> Unit
    ) {
        binding.optionText.text = text
        binding.infoText.text = infoText
        binding.root.setOnClickListener { onItemSelected() }
    }
}
