/*
 * Shows the fixed locate-on-map row in the suggestion list. Its title comes from a string resource
 * rather than the model, and a tap calls the model's own onItemSelected. The adapter reaches it
 * only through bind, which casts to the locate-on-map model.
 */
package app.suggestions.adapter

import app.screens.binding.LocateOnMapBinding
import addressres.AddressStrings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel
import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel.LocateOnMap as LocateOnMapItem

/**
 * Only the ViewGroup constructor is public, so callers always get a freshly inflated, unattached
 * binding.
 */
internal class LocateOnMapViewHolder private constructor(
    private val binding: LocateOnMapBinding,
) : RecyclerView.ViewHolder(binding.root), SuggestionItemBinder {
    private fun bindLocateOnMap(item: LocateOnMapItem) {
        binding.locateOnMapTitleView.text = binding.locateOnMapTitleView.context.getString(AddressStrings.locateOnMapTitle)
        binding.root.setOnClickListener {
            onItemClicked(item, it)
        }
    }

    private fun onItemClicked(locateOnMap: LocateOnMapItem, view: View) {
        locateOnMap.onItemSelected()
    }

    override fun bind(uiModel: SuggestionUiModel) {
        // A model of any other subtype throws ClassCastException here.
        bindLocateOnMap(uiModel as LocateOnMapItem)
    }

    constructor(rootView: ViewGroup) : this(LocateOnMapBinding.inflate(LayoutInflater.from(rootView.context), rootView, false))
}
