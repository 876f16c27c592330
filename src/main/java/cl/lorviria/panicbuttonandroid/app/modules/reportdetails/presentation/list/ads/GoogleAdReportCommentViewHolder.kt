/*
 * Shows an ad row in the report comments list by putting a fresh CompactFeedAdView into a
 * container on each bind. render turns the adapter position into an item index and binds only
 * AdMobItem entries. The ad view stays hidden until the AdManager reports a Loaded state, and
 * every state is passed on to the MenuActionListener.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import ads.options.MenuActionListener
import admanager.AdManager
import ads.core.AdUiState as AdState
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.CommentsAndThanksViewHolder
import cl.lorviria.shared.data.database.entities.reports.Report
import app.nativead.CompactFeedAdView

internal class GoogleAdReportCommentViewHolder(
    private val view: View,
    private val adsManager: AdManager,
    private val onAdViewState: MenuActionListener,
    private val optionsViewClickListener: View.OnClickListener?
) : CommentsAndThanksViewHolder(view) {

    private val frameLayout: FrameLayout = view.findViewById(R.id.reportCommentAdContainer)

    override fun render(
        adapterPosition: Int,
        items: List<ReportCommentItemUiModel>?,
        report: Report?,
        presenter: ReportDetailPresenter?
    ) {
        val index = adapterPosition.getExcludingHeaderItemAndThanksAndCommentsItem()
        // Position 2 reads items[0]. A null list, an index out of range or an item that is not an
        // AdMobItem returns early and leaves the container as it was.
        val data = (items?.getOrNull(index) as? ReportCommentItemUiModel.AdMobItem ?: return)
        bind(data.uuid, onAdViewState)
    }

    // The header item and the thanks and comments item come before the comments
    private fun Int.getExcludingHeaderItemAndThanksAndCommentsItem(): Int = this - 2

    private fun bind(uuid: String, adViewState: MenuActionListener) {
        // A recycled holder still holds the previous ad view, so clearing first keeps a single ad
        // view in the container.
        if (frameLayout.children.any()) {
            frameLayout.removeAllViews()
        }

        val adView = CompactFeedAdView(view.context)
        frameLayout.addView(adView)

        // Hidden until the ad has loaded
        adView.visibility = View.GONE

        // Visibility is set again on every state, so a later state other than Loaded hides the
        // view before that state is forwarded.
        adView.bindAdsManager(uuid, adsManager) { state, viewContract ->
            adView.visibility = if (state is AdState.Loaded) View.VISIBLE else View.GONE

            adViewState.onResult(state, viewContract)
        }

        adView.setOptionsViewClickListener(optionsViewClickListener)
    }

    override fun onClick(itemView: View?) = Unit
}
