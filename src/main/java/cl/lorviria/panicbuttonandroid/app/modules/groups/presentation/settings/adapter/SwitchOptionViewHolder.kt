/*
 * Binds a SwitchOption onto a recycled settings row by writing the title, description, colours,
 * switch state and icon, then attaching the item's callbacks.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

import android.view.View
import androidx.core.content.ContextCompat
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.ItemGroupSettingsSwitchBinding
import app.util.ItemViewHolder

class SwitchOptionViewHolder(private val binding: ItemGroupSettingsSwitchBinding) : ItemViewHolder(
    binding.root
) {

    fun bind(viewModel: RoomSettingsItem.SwitchOption) {
        binding.root.tag = viewModel.tag
        // Reset first because the view is recycled, so a row without rootClickAction won't keep an
        // earlier item's handler.
        binding.root.setOnClickListener(null)
        binding.root.isClickable = false
        // setOnClickListener makes the root clickable again, so only rows with an action respond.
        viewModel.rootClickAction?.let { clickAction ->
            binding.root.setOnClickListener { clickAction() }
        }

        binding.textViewOption.apply {
            text = viewModel.title
            val color = when (viewModel.viewStatus) {
                RoomSettingsItem.ViewStatus.DEFAULT -> R.color.contentPrimary
                RoomSettingsItem.ViewStatus.ERROR -> R.color.contentDisabled
            }.let { ContextCompat.getColor(context, it) }
            setTextColor(color)
        }

        binding.textViewDescription.apply {
            // A null description hides the view but leaves its old text.
            visibility = viewModel.description?.let { View.VISIBLE } ?: run { View.GONE }
            viewModel.description?.let { text = it }
            val color = when (viewModel.viewStatus) {
                RoomSettingsItem.ViewStatus.DEFAULT -> R.color.secondary_text_material_light
                RoomSettingsItem.ViewStatus.ERROR -> R.color.contentDisabled
            }.let { ContextCompat.getColor(context, it) }
            setTextColor(color)
        }

        binding.switchOption.apply {
            isEnabled = viewModel.isEnabled
            isClickable = viewModel.isEnabled
            // Detaching first keeps setting isChecked from firing a switchAction, including one
            // left by an earlier item.
            setOnCheckedChangeListener(null)
            isChecked = viewModel.switchValue
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.switchAction(isChecked)
            }
        }

        // A null id hides the icon without clearing its old image.
        val iconDrawable = viewModel.startIconResId?.let {
            ContextCompat.getDrawable(binding.root.context, it)
        }
        binding.iconView.apply {
            visibility = if (iconDrawable == null) View.GONE else View.VISIBLE
            iconDrawable?.let {
                setImageDrawable(it)
            }
        }
    }

}
