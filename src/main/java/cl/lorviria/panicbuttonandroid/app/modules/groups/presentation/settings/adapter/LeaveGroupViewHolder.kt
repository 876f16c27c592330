/*
 * Binds the leave-group row. The message is red when enabled and gray otherwise, the row is
 * clickable only while enabled, and the subtitle shows only when given.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

import android.view.View
import androidx.core.content.ContextCompat
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.GroupSettingsLeaveBinding
import app.util.ItemViewHolder

class LeaveGroupViewHolder(private val binding: GroupSettingsLeaveBinding) : ItemViewHolder(binding.root) {
    fun bind(
        message: String,
        subtitle: String? = null,
        enabled: Boolean,
        onItemSelected: () -> Unit
    ) {
        binding.messageText.text = message
        binding.messageText.setTextColor(
            ContextCompat.getColor(binding.root.context, if (enabled) ENABLED_COLOR_ID else DISABLED_COLOR_ID)
        )
        // Clearing the listener matters because view holders are recycled. A row first bound
        // enabled and then disabled would otherwise still fire the old callback.
        if (enabled) {
            binding.root.setOnClickListener { onItemSelected() }
        } else if (binding.root.hasOnClickListeners()) {
            binding.root.setOnClickListener(null)
        }

        // Hiding the view with GONE when there is no subtitle keeps the space collapsed and hides
        // text left from an earlier bind.
        binding.descriptionText.visibility = if (subtitle != null) View.VISIBLE else View.GONE
        subtitle?.let {
            binding.descriptionText.text = it
        }
    }

    companion object {
        val ENABLED_COLOR_ID : Int = R.color.red
        val DISABLED_COLOR_ID : Int = R.color.gray500
    }
}
