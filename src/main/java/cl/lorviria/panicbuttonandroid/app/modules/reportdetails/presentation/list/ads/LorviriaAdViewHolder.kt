/*
 * Fills a ListItemBinding row from a LorviriaAdItem with text, an avatar icon, a cover thumbnail
 * and two click targets. The item's title goes into captionText and its body into titleText. A tap
 * on the row passes the ad to LorviriaAdTapListener, while a tap on the arrow reports only an
 * options tap.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads

import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.CommentsAndThanksViewHolder
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.infrastructure.providers.media.extensions.load
import app.ui.items.ListItemBinding

internal class LorviriaAdViewHolder(
    view: View,
    private val lorviriaAdTapListener: LorviriaAdTapListener
) : CommentsAndThanksViewHolder(view) {
    private val binding = ListItemBinding.bind(view)

    override fun render(
        adapterPosition: Int,
        items: List<ReportCommentItemUiModel>?,
        report: Report?,
        presenter: ReportDetailPresenter?
    ) {
        val index = adapterPosition.getExcludingHeaderItemAndThanksAndCommentsItem()
        // The first two adapter positions are not comments, so position 2 reads items[0]. If the
        // item is not a LorviriaAdItem, it returns and the previous binding stays.
        val lorviriaAd = (items?.getOrNull(index) as? ReportCommentItemUiModel.LorviriaAdItem)?.lorviriaAd ?: return

        with(binding) {
            captionText.text = lorviriaAd.title
            titleText.text = lorviriaAd.body

            // The icon is made visible on each bind, so a view that an earlier failed load hid
            // shows again. Only the error callback hides it.
            iconImage.apply {
                visibility = View.VISIBLE
                load(
                    lorviriaAd.avatarImageUrl,
                    onComplete = {
                    },
                    onError = {
                        visibility = View.GONE
                    }
                )
            }

            // If the cover fails to load, the thumbnail shows ad_banner_comments_error instead of
            // being hidden.
            thumbnail.load(
                lorviriaAd.coverImageUrl,
                errorResId = R.drawable.ad_banner_comments_error,
                onComplete = {

                }
            )

            // The listeners are set again on each full bind and replace those of the ad shown
            // before, so a recycled row reports taps for its current ad.
            root.setOnClickListener {
                lorviriaAdTapListener.onLorviriaAdTap(lorviriaAd)
            }

            arrowImage.setOnClickListener {
                lorviriaAdTapListener.onAdOptionsViewTap()
            }
        }
    }

    // The header item and the thanks and comments item come before the comments
    private fun Int.getExcludingHeaderItemAndThanksAndCommentsItem(): Int = this - 2

    override fun onClick(view: View?) = Unit
}
