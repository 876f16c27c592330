/*
 * Binds one report setting row: the title, a summary of the enabled options with labels resolved
 * through the row's context, and an icon loaded from the built asset URL with a placeholder. Each
 * bind replaces the click listener, so a tap passes the currently bound model to the callback
 * given at construction.
 */
package app.reportsettings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Setting
import app.ui.extensions.AppDrawables
import settingsbinding.SettingBinding

class SettingViewHolder(
    private val binding: SettingBinding,
    private val onItemSelected: (ReportSettingsItemUiModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(rootView: ViewGroup, onItemSelected: (ReportSettingsItemUiModel) -> Unit) : this(
        SettingBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
        onItemSelected
    )

    private fun onItemClicked(uiModel: Setting, view: View) {
        onItemSelected(uiModel)
    }

    fun bindSetting(uiModel: Setting) {
        // The listener captures this bind's model; holders are recycled, so a listener set once
        // would report a stale row.
        binding.root.setOnClickListener { v -> onItemClicked(uiModel, v) }
        binding.reportSettingsTitleView.setText(uiModel.title)
        binding.reportSettingsSummaryView.text = uiModel.buildSummary { id ->
            binding.root.context.getString(id)
        }
        SafeImageLoader.instance().load(
            imageView = binding.reportSettingsIconView,
            model = uiModel.buildIconUrl(),
            placeholderResId = AppDrawables.placeholderIcon
        )
    }

}
