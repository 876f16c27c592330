/*
 * Displays search results, either reports or business markers, in a ListAdapter that diffs each
 * submitted list with SearchReportDiffCallback. Each result's view type id drives
 * onCreateViewHolder through SearchResultViewType.from. onBindViewHolder dispatches on the
 * result's class and binds only when the holder has the matching type. Taps go back through the
 * nested Listener, which every view holder receives.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cardbinding.CardItemBinding
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchBusinessMarkerViewHolder
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchTapSource
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultViewType
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.getViewType
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders.SearchReportViewHolder
import app.ui.binding.FeedItemBinding

class SearchReportsAdapter(private val listener: Listener) :
    ListAdapter<SearchResultUiModel, RecyclerView.ViewHolder>(
        SearchReportDiffCallback()
    ) {

    override fun getItemViewType(position: Int): Int {
        val searchReport = getItem(position)
        // from turns this id back into an enum value in onCreateViewHolder, so the two must
        // round-trip.
        return searchReport.getViewType().id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This when is used as an expression with no else branch, so it must cover every
        // SearchResultViewType value to compile.
        return when (SearchResultViewType.Companion.from(viewType)) {
            SearchResultViewType.REPORT_ITEM -> SearchReportViewHolder(
                FeedItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), listener
            )

            SearchResultViewType.BUSINESS_MARKER_ITEM -> SearchBusinessMarkerViewHolder(
                CardItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), listener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder of the wrong type is left unbound without any error. Only a result of some
        // other class throws.
        when (item) {
            is SearchResultUiModel.ReportSearchResult -> if (holder is SearchReportViewHolder) holder.bind(
                item
            )

            is SearchResultUiModel.BusinessMarkerSearchResult -> if (holder is SearchBusinessMarkerViewHolder) holder.bind(
                item
            )

            else -> throw IllegalArgumentException("Not supported ViewHolder: $holder")
        }

    }


    interface Listener {
        fun onSearchReportClicked(reportResultUiModel: SearchResultUiModel.ReportSearchResult)
        /**
         * Callers that leave out source report the tap as coming from the list.
         */
        fun onBusinessMarkerClicked(
            resultUiModel: SearchResultUiModel.BusinessMarkerSearchResult,
            source: SearchTapSource = SearchTapSource.LIST
        )

        fun onPromotedOptionsViewClicked()
    }
}
