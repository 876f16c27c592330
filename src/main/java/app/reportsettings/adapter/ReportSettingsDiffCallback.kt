package app.reportsettings.adapter

import androidx.recyclerview.widget.DiffUtil
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.EmptySpaceItem
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Header
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Setting

/**
 * Compares two lists by position for DiffUtil.calculateDiff, reading both and changing neither.
 */
internal class ReportSettingsDiffCallback(
    private val oldList: List<ReportSettingsItemUiModel>,
    private val newList: List<ReportSettingsItemUiModel>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // The type check comes first so that the casts below always see the same subtype on both
        // sides.
        if (old.type != new.type) {
            return false
        }
        // Settings match by report type id and headers by title; any two spacers count as the same item.
        return when (new) {
            is Setting -> (old as Setting).reportType.type.id == new.reportType.type.id
            is Header -> (old as Header).title == new.title
            is EmptySpaceItem -> true
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        if (old.type != new.type) {
            return false
        }
        // Title, asset URL base, the two option flags and the report type as a whole are compared,
        // so a change to any of them rebinds the row.
        return when (new) {
            is Setting ->
                with(old as Setting) {
                    title == new.title
                            && reportTypeAssetsUrl == new.reportTypeAssetsUrl
                            && reportType.shouldNotify == new.reportType.shouldNotify
                            && reportType.shouldShowInMap == new.reportType.shouldShowInMap
                            && reportType == new.reportType
                }

            is Header ->
                with(old as Header) {
                    title == new.title
                }

            is EmptySpaceItem -> true
        }
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

}
