/*
 * Displays a mixed list of headers, settings and spacers from its own copy of the models. update
 * diffs the held list against the new one, swaps the contents, then dispatches the changes.
 * getItemViewType and onCreateViewHolder pair each model's type id with a matching holder, and
 * onBindViewHolder casts the holder back by the model's subclass. Taps on setting rows reach the
 * callback given to the constructor.
 */
package app.reportsettings.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.EmptySpaceItem
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Header
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.ItemType
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Setting

internal class ReportSettingsAdapter(
    private val onItemSelected: (ReportSettingsItemUiModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ReportSettingsItemUiModel>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = items[position].type.rawId

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The casts assume the holder was created for this same position's type id; a model whose
        // type disagrees with its subclass would throw ClassCastException.
        when (val item = items[position]) {
            is Header -> (holder as HeaderViewHolder2).bindHeader(item)
            is Setting -> (holder as SettingViewHolder).bindSetting(item)
            is EmptySpaceItem -> (Unit)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (ItemType.fromRawId(viewType)) {
        ItemType.HEADER -> HeaderViewHolder2(parent)
        ItemType.SETTING -> SettingViewHolder(parent, onItemSelected)
        ItemType.EMPTY_SPACE -> EmptySpaceViewHolder(parent)
    }

    fun update(newUiModels: List<ReportSettingsItemUiModel>) {
        // The diff must run before items is cleared, because the callback reads the old list
        // through this same reference; clearing first would compare the new list against itself.
        val diffResult = DiffUtil.calculateDiff(ReportSettingsDiffCallback(items, newUiModels))
        items.clear()
        items.addAll(newUiModels)
        // Dispatch follows the swap so that any bind triggered by the notifications reads the new
        // items.
        diffResult.dispatchUpdatesTo(this)
    }

}
