/*
 * Tells a ListAdapter whether two search results are the same entry, and whether that entry's
 * shown content changed.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.adapter

import androidx.recyclerview.widget.DiffUtil
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel

class SearchReportDiffCallback : DiffUtil.ItemCallback<SearchResultUiModel>() {
    override fun areItemsTheSame(
        oldItem: SearchResultUiModel,
        newItem: SearchResultUiModel
    ): Boolean {
        return when {
            // Reports match only when both id and uuid are equal, so a change to either one counts
            // as a different item.
            oldItem is SearchResultUiModel.ReportSearchResult && newItem is SearchResultUiModel.ReportSearchResult -> {
                oldItem.id == newItem.id && oldItem.uuid == newItem.uuid
            }
            // Business markers match on uuid and businessUuid. Results of two different kinds, or
            // of other variants, fall back to comparing hash codes.
            oldItem is SearchResultUiModel.BusinessMarkerSearchResult && newItem is SearchResultUiModel.BusinessMarkerSearchResult -> {
                oldItem.uuid == newItem.uuid && oldItem.businessUuid == newItem.businessUuid
            }
            else -> oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun areContentsTheSame(
        oldItem: SearchResultUiModel,
        newItem: SearchResultUiModel
    ): Boolean {
        return oldItem == newItem
    }
}
