/*
 * Binds the scan notification switch row and forwards the user's switch changes, together with the
 * bound item, to onIsScanNotificationEnabledChanged. It does not extend BaseViewHolder, so a row
 * click reports nothing.
 */
package brinono.details.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchItemBinding
import brinono.R

class ToggleNotificationsViewHolder(
    private val binding: SwitchItemBinding,
    private val onIsScanNotificationEnabledChanged: (ListItem, Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.root), Bindable {

    private var currentUiModel: ListItem? = null

    init {
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            currentUiModel?.let { onIsScanNotificationEnabledChanged(it, isChecked) }
        }
    }

    constructor(rootView: ViewGroup, onIsScanNotificationEnabledChanged: (ListItem, Boolean) -> Unit) : this(
        SwitchItemBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
        onIsScanNotificationEnabledChanged,
    )

    override fun bind(uiModel: ListItem) {
        // Cleared while isChecked is set below, so a change fired by binding is not reported as a
        // user toggle.
        currentUiModel = null
        val safeTagDetailsItem = uiModel.safeTagItem
        binding.subtitle.setText(R.string.scan_notifications_subtitle)
        binding.title.setText(R.string.scan_notifications_title)
        binding.toggle.isChecked = safeTagDetailsItem.isScanNotificationEnabled
        // This is set last, so later changes by the user report this item.
        currentUiModel = uiModel
    }
}
