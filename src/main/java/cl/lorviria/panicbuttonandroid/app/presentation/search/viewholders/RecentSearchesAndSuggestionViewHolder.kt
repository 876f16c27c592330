/*
 * Common base that lets the search adapter bind any row type through one call.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchItem

abstract class RecentSearchesAndSuggestionViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
    /**
     * Each subclass casts the item to the type it expects.
     */
    abstract fun bind(item: SearchItem)
}
