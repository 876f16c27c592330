/*
 * Paged RecyclerView adapter that shows the home feed: reports, an action card, AdMob ads and
 * in-house ads. getItemViewType turns each item into a FeedViewType id, onCreateViewHolder builds
 * a holder for that id, and onBindViewHolder binds by the item's subclass, using safe casts so a
 * holder of the wrong kind is left unbound. User input leaves the adapter through the constructor
 * callbacks. Like taps are also recorded in likesStateMap so that rebinding shows them over the
 * paged data. hideActionItem sets a flag that both view-type lookup and holder creation read.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import adoptions.AdOptionsView
import ads.LorviriaAd
import adstate.AdState
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedAdViewHolder
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedItemNotSupportedViewHolder
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads.AdFeedViewHolderFactory
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads.LorviriaAdFeedViewHolder
import report.list.ReportAction
import report.list.ReportItemViewHolder
import timber.log.Timber

internal class FeedAdapter(
    private val onReportViewSelected: (reportId: Int) -> Unit,
    private val onActionRootViewSelected: (action: HomeFeedItem.ActionHomeFeedItem) -> Unit,
    private val onCloseActionViewSelected: (action: HomeFeedItem.ActionHomeFeedItem) -> Unit,
    private val onShareReportViewSelected: (reportURL: String, reportId: Int, reportType: Int) -> Unit,
    private val onLikeViewToggled: (reportId: Int, reportType: Int, isUserLike: Boolean) -> Unit,
    private val onCommentViewSelected: (reportId: Int) -> Unit,
    private val onAdStateChanged: (state: AdState, adOptionsView: AdOptionsView, position: Int) -> Unit,
    private val adFeedViewHolderFactory: AdFeedViewHolderFactory,
    private val onTapLorviriaAd: (lorviriaAd: LorviriaAd) -> Unit,
    private val thirdPartyAdOptionsViewClickListener: View.OnClickListener?,
    private val isDebugMode: Boolean
) : PagedListAdapter<HomeFeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Local like status and count for one report, held after a like tap and keyed by report id.
     */
    data class LikeState(
        val isLiked: Boolean,
        val count: Int
    )

    private var mustShowActionItem: Boolean = true
    /**
     * The adapter only ever writes entries here and never clears them. In onBindViewHolder an
     * entry wins over the item's own userLike and likesCount, so a toggled like survives rebinding
     * while the paged item still holds the old values.
     */
    private val likesStateMap: MutableMap<Int, LikeState> = mutableMapOf()

    /**
     * Shared by every ReportItemViewHolder; routes comment, like and share actions to the matching
     * constructor callbacks.
     */
    private val onReportActionSelected: (action: ReportAction) -> Unit = { action ->
        when (action) {
            is ReportAction.Comment -> {
                onCommentViewSelected(action.reportId)
            }
            is ReportAction.Like -> {
                // Stored before notifyItemChanged so that the rebind reads the new state.
                likesStateMap[action.reportId] = LikeState(action.isLiked, action.count)
                onLikeViewToggled(action.reportId, action.reportType, action.isLiked)
                // With a null position no rebind is requested, and the stored state only shows at
                // the next bind of that report.
                action.position?.let(::notifyItemChanged)
            }
            is ReportAction.Share -> {
                onShareReportViewSelected(action.reportUrl, action.reportId, action.reportType)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeFeedItem>() {
            override fun areContentsTheSame(oldItem: HomeFeedItem, newItem: HomeFeedItem): Boolean {
                return when {
                    // The class check runs first, so the AdMob branch below can cast oldItem
                    // without failing.
                    oldItem::class.java != newItem::class.java -> {
                        false
                    }
                    else -> {
                        // AdMob items compare only their identifier, so changes to their other
                        // fields do not trigger a rebind; the other kinds use full equality.
                        when (newItem) {
                            is HomeFeedItem.ActionHomeFeedItem ->
                                oldItem == newItem

                            is HomeFeedItem.AdMobHomeFeedItem ->
                                (oldItem as HomeFeedItem.AdMobHomeFeedItem).identifier == newItem.identifier

                            is HomeFeedItem.ReportHomeFeedItem ->
                                oldItem == newItem

                            is HomeFeedItem.LorviriaAdHomeFeedItem ->
                                oldItem == newItem
                        }
                    }
                }
            }

            // Only the view type is compared, so two different reports count as the same item, and
            // areContentsTheSame decides whether the row is rebound.
            override fun areItemsTheSame(oldItem: HomeFeedItem, newItem: HomeFeedItem): Boolean =
                oldItem.getViewType() == newItem.getViewType()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null items from paging placeholders map to the not-supported type, and so does the
        // action item once hidden.
        val item = getItem(position)
        if (item is HomeFeedItem.ActionHomeFeedItem && !mustShowActionItem) {
            return FeedViewType.NOT_IMPLEMENTED_YET.id
        }
        return (item?.getViewType() ?: FeedViewType.NOT_IMPLEMENTED_YET).id
    }

    @SuppressLint("NotifyDataSetChanged")
    fun hideActionItem() {
        mustShowActionItem = false
        // The flag is read in getItemViewType and onCreateViewHolder, so the action item gets the
        // not-supported holder, which the safe cast in onBindViewHolder leaves unbound; existing
        // action holders are not rebound with it.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null placeholder item binds nothing.
        when (val value = getItem(position) ?: return) {
            is HomeFeedItem.ActionHomeFeedItem -> {
                (holder as? FeedActionItemViewHolder)?.bind(value)
            }
            is HomeFeedItem.ReportHomeFeedItem -> {
                // Example: with a stored LikeState(true, 5) and an item holding userLike false and
                // likesCount 4, the row binds as liked with 5.
                val isLiked = likesStateMap[value.id]?.isLiked ?: value.userLike
                val count = likesStateMap[value.id]?.count ?: value.likesCount
                (holder as? ReportItemViewHolder)?.bind(
                    value.toReportItemModel(holder.itemView.context, isLiked, count),
                    position
                )
            }
            is HomeFeedItem.AdMobHomeFeedItem -> {
                // The position is captured at bind time and passed along with each ad state
                // change.
                Timber.tag("Feed").i("Ad feed adapter: " + value.getViewType())
                (holder as? FeedAdViewHolder)?.bind(value) { state, view ->
                    onAdStateChanged(state, view, position)
                }
            }
            is HomeFeedItem.LorviriaAdHomeFeedItem -> {
                (holder as? LorviriaAdFeedViewHolder)?.bind(value)
            }
        }
    }

    /**
     * Every id that getItemViewType returns comes from a FeedViewType, so FeedViewType.from maps
     * it back to one branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (FeedViewType.from(viewType)) {
            FeedViewType.REPORT_FEED_ITEM -> {
                ReportItemViewHolder(
                    parent,
                    onReportViewSelected,
                    onReportActionSelected
                )
            }
            FeedViewType.ACTION_ITEM -> {
                // Reads the same flag as getItemViewType, so no action holder is created once the
                // item is hidden.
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
            // The AdMob holders and the in-house ad holders both receive the same ad-options click
            // listener.
            FeedViewType.ADMOB_AD_ITEM ->
                adFeedViewHolderFactory.create(parent, thirdPartyAdOptionsViewClickListener)
            FeedViewType.LORVIRIA_AD_ITEM -> {
                LorviriaAdFeedViewHolder(parent, onTapLorviriaAd, thirdPartyAdOptionsViewClickListener)
            }
            FeedViewType.NOT_IMPLEMENTED_YET ->
                FeedItemNotSupportedViewHolder(parent.context)
        }
}
