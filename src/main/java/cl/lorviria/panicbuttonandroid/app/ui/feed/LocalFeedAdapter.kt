/*
 * Shows the home feed in a RecyclerView, choosing a view holder for each item from its view type.
 * Report items are bound with a like state in which likes toggled in this list take precedence
 * over the item's own values. A like action from a report holder records the new state, forwards
 * it through onLikeViewToggled and redraws that row. hideActionItem switches the action item to
 * the placeholder view type and rebinds every row, and ad items always get the placeholder.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedItemNotSupportedViewHolder
import report.list.ReportAction
import report.list.ReportItemViewHolder

class LocalFeedAdapter(
    private val onReportViewSelected: (Int) -> Unit,
    private val onActionRootViewSelected: (HomeFeedItem.ActionHomeFeedItem) -> Unit,
    private val onCloseActionViewSelected: (HomeFeedItem.ActionHomeFeedItem) -> Unit,
    private val onShareReportViewSelected: (url: String, reportId: Int, reportType: Int) -> Unit,
    private val onLikeViewToggled: (reportId: Int, reportType: Int, isLiked: Boolean) -> Unit,
    private val onCommentViewSelected: (reportId: Int) -> Unit,
    private val isDebugMode: Boolean
) : ListAdapter<HomeFeedItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<HomeFeedItem>() {
        // Items are matched by their view type only
        override fun areItemsTheSame(
            oldItem: HomeFeedItem,
            newItem: HomeFeedItem
        ): Boolean = oldItem.getViewType() == newItem.getViewType()

        /**
         * Relies on HomeFeedItem's equality. A like toggled here is stored in likesStateMap and
         * not in the item, so it never changes contents for DiffUtil; notifyItemChanged redraws
         * the row instead.
         */
        override fun areContentsTheSame(
            oldItem: HomeFeedItem,
            newItem: HomeFeedItem
        ): Boolean = oldItem == newItem
    }
) {

    // Read in getItemViewType and onCreateViewHolder. Once hidden, the action item gets another
    // view type, so notifyDataSetChanged does not rebind existing or pooled action holders with it.
    private var mustShowActionItem = true

    // Like state toggled in this list, by report id; it takes precedence over the item's own values
    private val likesStateMap = mutableMapOf<Int, LikeState>()

    // Remaps the action item once hidden, so onCreateViewHolder builds a
    // FeedItemNotSupportedViewHolder for it.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is HomeFeedItem.ActionHomeFeedItem && !mustShowActionItem) {
            return FeedViewType.NOT_IMPLEMENTED_YET.id
        }
        return item.getViewType().id
    }

    // One-way: nothing here sets the flag back to true.
    fun hideActionItem() {
        this.mustShowActionItem = false
        // A full refresh is needed because the list itself is unchanged, so submitList would not
        // trigger a rebind.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders are cast with as?, so a row whose holder does not match its item, such as a
        // hidden action item on the placeholder, is left unbound.
        when (item) {
            is HomeFeedItem.ActionHomeFeedItem -> {
                (holder as? FeedActionItemViewHolder)?.bind(item)
            }
            is HomeFeedItem.ReportHomeFeedItem -> {
                // Example: item.userLike false with likesCount 4 and a map entry LikeState(true,
                // 5) binds as liked with 5; with no entry it binds unliked with 4.
                val isLiked = likesStateMap[item.id]?.isLiked ?: item.userLike
                val likesCount = likesStateMap[item.id]?.count ?: item.likesCount
                (holder as? ReportItemViewHolder)?.bind(
                    item.toReportItemModel(holder.itemView.context, isLiked, likesCount),
                    position
                )
            }
            is HomeFeedItem.AdMobHomeFeedItem -> {
                // do nothing
            }
            is HomeFeedItem.LorviriaAdHomeFeedItem -> {
                // do nothing
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (FeedViewType.from(viewType)) {
            FeedViewType.REPORT_FEED_ITEM -> ReportItemViewHolder(
                parent,
                onReportViewSelected
            ) { item ->
                when (item) {
                    is ReportAction.Comment -> {
                        onCommentViewSelected(item.reportId)
                    }
                    is ReportAction.Like -> {
                        // Stored before notifyItemChanged, so the rebind in onBindViewHolder reads
                        // the new state.
                        likesStateMap[item.reportId] = LikeState(
                            isLiked = item.isLiked,
                            count = item.count
                        )
                        onLikeViewToggled(
                            item.reportId,
                            item.reportType,
                            item.isLiked
                        )
                        // With no position, only the map and callback are updated and the row is
                        // not redrawn.
                        item.position?.let {
                            notifyItemChanged(it)
                        }
                    }
                    is ReportAction.Share -> {
                        onShareReportViewSelected(
                            item.reportUrl,
                            item.reportId,
                            item.reportType
                        )
                    }
                }
            }
            FeedViewType.ACTION_ITEM -> {
                // Falls back to the placeholder if this view type is requested while the flag is
                // off.
                if (mustShowActionItem) {
                    FeedActionItemViewHolder(
                        parent,
                        onActionRootViewSelected,
                        onCloseActionViewSelected
                    )
                } else {
                    FeedItemNotSupportedViewHolder(parent.context)
                }
            }
            // Ad rows get the placeholder and onBindViewHolder binds nothing to them.
            FeedViewType.LORVIRIA_AD_ITEM -> {
                FeedItemNotSupportedViewHolder(parent.context)
            }
            FeedViewType.ADMOB_AD_ITEM -> {
                FeedItemNotSupportedViewHolder(parent.context)
            }
            FeedViewType.NOT_IMPLEMENTED_YET -> {
                FeedItemNotSupportedViewHolder(parent.context)
            }
        }
    }

    // Snapshot of one report's like state, copied from a ReportAction.Like.
    data class LikeState(
        val isLiked: Boolean,
        val count: Int
    )
}
