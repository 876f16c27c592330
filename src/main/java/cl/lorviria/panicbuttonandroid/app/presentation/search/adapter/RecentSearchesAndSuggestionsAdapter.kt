/*
 * Shows a mixed list of headers, recent searches and suggestions in a RecyclerView, mapping each
 * SearchItem to one of four view types. getItemViewType picks the type, onCreateViewHolder builds
 * the matching holder and hands it the shared listener, and onBindViewHolder casts the holder back
 * by computing the type again for the same position. setItems replaces the whole list, while
 * delete shrinks it one entry at a time and tells the listener once only one entry is left.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.isReportContent
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders.HeaderViewHolder
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders.PromotedSuggestionViewHolder
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders.RecentSearchViewHolder
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders.SuggestionViewHolder
import app.ui.binding.SearchSuggestionPromotedBinding
import java.util.ArrayList

class RecentSearchesAndSuggestionsAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val HEADER = 0
        private const val RECENT_SEARCH = 1
        private const val REPORT_SUGGESTION = 2
        private const val PROMOTED_SUGGESTION = 3
    }

    /**
     * Owned by the adapter; each change to it goes with a notify call so the RecyclerView stays in
     * step.
     */
    private var items: MutableList<SearchItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is SearchItem.Header -> HEADER
            is SearchItem.RecentSearch -> RECENT_SEARCH
            is SearchItem.SearchSuggestion -> {
                // Suggestions are split by isReportContent: report content gets the plain
                // suggestion row, and any other suggestion gets the promoted row.
                if (item.suggestion.isReportContent) {
                    REPORT_SUGGESTION
                } else {
                    PROMOTED_SUGGESTION
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The type is derived from the current items rather than from the holder, so each cast
        // below holds only while the item at this position is the same kind as when the holder was
        // built.
        val viewType = getItemViewType(position)
        when (viewType) {
            HEADER -> (holder as HeaderViewHolder).bind(items[position])
            RECENT_SEARCH -> (holder as RecentSearchViewHolder).bind(items[position])
            REPORT_SUGGESTION -> (holder as SuggestionViewHolder).bind(items[position])
            PROMOTED_SUGGESTION -> (holder as PromotedSuggestionViewHolder).bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            HEADER -> buildHeader(parent.context)
            RECENT_SEARCH -> buildRecentSearch(parent.context, listener)
            REPORT_SUGGESTION -> buildReportSuggestion(parent.context, listener)
            PROMOTED_SUGGESTION -> buildPromotedSuggestion(parent, listener)
            else -> error("Invalid viewType: $viewType")
        }
    }

    fun setItems(items: List<SearchItem>) {
        // toMutableList makes a new list, so deleting rows later leaves the caller's list
        // untouched; every row is then redrawn.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    fun delete(searchItem: SearchItem) {
        // indexOf matches by equals, and the SearchItem variants are data classes, so the first
        // entry with equal fields is the one removed.
        val index = items.indexOf(searchItem)
        if (index == -1) return // not found

        notifyItemRemoved(index)
        items.removeAt(index)

        // The check counts entries only. For example, a header plus one recent search drops to
        // size 1 after the search is deleted, which fires onAllItemsRemoved.
        if (itemsOnlyContainsHeader()) {
            notifyThatAllRecentSearchesWereRemoved()
        }
    }

    private fun itemsOnlyContainsHeader() = items.size == 1

    private fun notifyThatAllRecentSearchesWereRemoved() {
        listener.onAllItemsRemoved()
    }

    /**
     * Header rows get no listener, so they cannot report taps or deletions.
     */
    private fun buildHeader(context: Context): HeaderViewHolder =
        HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_header, null))

    private fun buildRecentSearch(context: Context, listener: Listener): RecentSearchViewHolder =
        RecentSearchViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_search_recent, null), listener
        )

    private fun buildReportSuggestion(context: Context, listener: Listener): SuggestionViewHolder =
        SuggestionViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_search_suggestion, null), listener
        )

    /**
     * Unlike the other builders, this one inflates a view binding against the parent without
     * attaching it, so the parent's layout params apply to the row.
     */
    private fun buildPromotedSuggestion(
        parent: ViewGroup,
        listener: Listener
    ): PromotedSuggestionViewHolder =
        PromotedSuggestionViewHolder(
            SearchSuggestionPromotedBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), listener
        )
}
