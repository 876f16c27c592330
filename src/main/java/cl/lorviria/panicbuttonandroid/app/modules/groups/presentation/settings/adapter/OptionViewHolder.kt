/*
 * Binds a settings option row, showing the arrow only when a selection callback is given.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

import app.ui.binding.GroupSettingsOptionBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.util.ItemViewHolder

class OptionViewHolder(private val binding: GroupSettingsOptionBinding) : ItemViewHolder(binding.root) {
    fun bind(
        option: String,
        onItemSelected: (() -> Unit)?
    ) {
        binding.optionText.text = option
        // The listener is set even when the callback is null. This replaces a recycled row's old
        // handler, so a tap then does nothing.
        binding.root.setOnClickListener { onItemSelected?.invoke() }
        if (onItemSelected == null) {
            binding.arrow.setGone()
        } else {
            binding.arrow.setVisible()
        }
    }
}
