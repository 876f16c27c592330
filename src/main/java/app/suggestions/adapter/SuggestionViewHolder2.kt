/*
 * Binds one address suggestion row with its primary and secondary address lines. A tap converts
 * the bound model with toSelectedSuggestionItem and hands the result to the model's own
 * onItemSelected, so the row needs no callback from the adapter.
 */
package app.suggestions.adapter

import app.screens.binding.SuggestionItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel
import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel.SuggestionItem
import cl.lorviria.useraddresses.presentation.suggestions.toSelectedSuggestionItem

internal class SuggestionViewHolder2 private constructor(
    private val binding: SuggestionItemBinding,
) : RecyclerView.ViewHolder(binding.root), SuggestionItemBinder {
    constructor(rootView: ViewGroup) : this(SuggestionItemBinding.inflate(LayoutInflater.from(rootView.context), rootView, false))

    private fun bindItem(item: SuggestionItem) {
        binding.primaryAddressView.text = item.primaryAddress
        binding.secondaryAddressView.text = item.secondaryAddress
        // The listener is set again on every bind, so the captured item matches the row's current
        // model after recycling.
        binding.root.setOnClickListener {
            onItemClicked(item, it)
        }
    }

    private fun onItemClicked(suggestionItem: SuggestionItem, view: View) {
        suggestionItem.onItemSelected(
            suggestionItem.toSelectedSuggestionItem(),
        )
    }

    override fun bind(uiModel: SuggestionUiModel) {
        // A model of any other subtype throws ClassCastException here.
        bindItem(uiModel as SuggestionItem)
    }
}
