/*
 * Shows one recent search row with a tappable label and a delete icon, both reporting to the
 * shared Listener.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders

import android.view.View
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.Listener
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchItem

class RecentSearchViewHolder(itemView: View, listener: Listener) :
    RecentSearchesAndSuggestionViewHolder(itemView) {
    /**
     * Clicks read this field when they happen, so a rebind only needs to swap it.
     */
    private var searchItem: SearchItem.RecentSearch? = null
    private val label: TextView = itemView.findViewById(R.id.label)
    private val deleteIcon: View = itemView.findViewById(R.id.deleteIcon)

    /**
     * Listeners are attached once; before the first bind searchItem is null and clicks do nothing.
     */
    init {
        label.setOnClickListener { searchItem?.let { listener.onClick(it) } }
        deleteIcon.setOnClickListener { searchItem?.let { listener.onDelete(it) } }
    }

    override fun bind(item: SearchItem) {
        // The item must be a RecentSearch; any other type throws ClassCastException.
        searchItem = item as SearchItem.RecentSearch
        label.text = searchItem!!.text
    }
}
