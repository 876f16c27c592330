/*
 * Lists address suggestions through ListAdapter, which diffs each submitted list off the main
 * thread and keeps the current list. Each model's item type id doubles as the view type, which
 * onCreateViewHolder maps back to one of three holders. Every holder is bound through
 * SuggestionItemBinder.
 */
package app.suggestions.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel
import cl.lorviria.useraddresses.presentation.suggestions.toItemType
import app.addresssuggestions.SuggestionItemType

class SuggestionAdapter :
    ListAdapter<SuggestionUiModel, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<SuggestionUiModel>() {
            /**
             * Identity rests on equal hash codes, so two models whose hashes collide count as the
             * same row, and a change that alters the hash becomes a removal plus an insertion.
             */
            override fun areItemsTheSame(
                oldItem: SuggestionUiModel,
                newItem: SuggestionUiModel,
            ) = oldItem.hashCode() == newItem.hashCode()

            override fun areContentsTheSame(
                oldItem: SuggestionUiModel,
                newItem: SuggestionUiModel,
            ) = oldItem == newItem
        },
    ) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.toItemType().getId()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // All three holders made by onCreateViewHolder implement SuggestionItemBinder, so the cast
        // holds for holders created by this adapter.
        val binder = holder as SuggestionItemBinder
        binder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (SuggestionItemType.fromId(viewType)) {
        SuggestionItemType.SUGGESTION_ITEM -> SuggestionViewHolder2(parent)
        SuggestionItemType.LOCATE_ON_MAP_ITEM -> LocateOnMapViewHolder(parent)
        SuggestionItemType.NO_RESULTS_DESCRIPTION_ITEM -> NoResultsViewHolder(parent)
    }
}
