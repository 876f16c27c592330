/*
 * Provides the holder for the no-results item type. bind ignores the model, so the row shows only
 * what its inflated layout contains.
 */
package app.suggestions.adapter

import app.screens.binding.NoResultsBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel

internal class NoResultsViewHolder private constructor(
    binding: NoResultsBinding,
) : RecyclerView.ViewHolder(binding.root), SuggestionItemBinder {
    /**
     * Nothing is bound, so recycling leaves no state behind.
     */
    override fun bind(uiModel: SuggestionUiModel) = Unit

    constructor(rootView: ViewGroup) : this(NoResultsBinding.inflate(LayoutInflater.from(rootView.context), rootView, false))
}
