/*
 * Shows a plain suggestion row whose whole item view sends the bound suggestion to the shared
 * Listener when tapped.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders

import android.view.View
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.Listener
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchItem

class SuggestionViewHolder(itemView: View, listener: Listener) :
    RecentSearchesAndSuggestionViewHolder(itemView) {
    private var searchItem: SearchItem.SearchSuggestion? = null
    private val label: TextView = itemView.findViewById(R.id.label)

    /**
     * Attached once; clicks before the first bind find searchItem null and do nothing.
     */
    init {
        itemView.setOnClickListener { searchItem?.let { listener.onClick(it) } }
    }

    override fun bind(item: SearchItem) {
        searchItem = item as SearchItem.SearchSuggestion
        // The item must be a SearchSuggestion holding ReportContent; a promoted suggestion or any
        // other type throws ClassCastException here.
        val suggestion = searchItem?.suggestion as SearchSuggestion.ReportContent
        label.text = suggestion.searchTerm
    }
}
