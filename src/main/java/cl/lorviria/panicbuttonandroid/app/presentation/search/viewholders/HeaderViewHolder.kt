/*
 * Shows the text of a section header row in the search list.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders

import android.view.View
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchItem

class HeaderViewHolder(itemView: View) :
    RecentSearchesAndSuggestionViewHolder(itemView) {
    private val label: TextView = itemView.findViewById(R.id.label)
    override fun bind(item: SearchItem) {
        // The item must be a Header; any other SearchItem throws ClassCastException here.
        label.text = (item as SearchItem.Header).text
    }
}
