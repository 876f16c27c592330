/*
 * Holds a header row whose only bound content is the title taken from the header model.
 */
package app.reportsettings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel
import settingsbinding.HeaderBinding

class HeaderViewHolder2(
    private val binding: HeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(rootView: ViewGroup): this(HeaderBinding.inflate(LayoutInflater.from(rootView.context), rootView, false))

    fun bindHeader(uiModel: ReportSettingsItemUiModel.Header) {
        // Each bind overwrites the title, so a recycled holder never keeps an earlier header's
        // text.
        binding.headerTitleView.setText(uiModel.title)
    }

}
