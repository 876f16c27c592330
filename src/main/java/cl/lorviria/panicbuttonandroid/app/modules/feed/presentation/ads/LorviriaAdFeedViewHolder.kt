/*
 * Binds an in-house LorviriaAd to a card row: text fields, a circular avatar, a cover image and a
 * call-to-action label. Tapping the action button or anywhere on the card passes the same ad to
 * the tap callback given at construction. The arrow image gets the shared options listener
 * instead.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.LorviriaAd
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.shared.infrastructure.providers.media.extensions.load
import app.ui.items.CardItemBinding

class LorviriaAdFeedViewHolder private constructor(
    val binding: CardItemBinding,
    private val onTapLorviriaAd: (LorviriaAd) -> Unit,
    private val optionsViewClickListener: View.OnClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    constructor(
        parent: ViewGroup,
        onTapLorviriaAd: (LorviriaAd) -> Unit,
        listener: View.OnClickListener?
    ) :
        this(
            CardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onTapLorviriaAd,
            listener
        )

    fun bind(lorviriaAdFeedItem: HomeFeedItem.LorviriaAdHomeFeedItem) {
        val lorviriaAd = lorviriaAdFeedItem.lorviriaAd

        binding.apply {
            captionText.text = lorviriaAd.title
            titleText.text = lorviriaAd.body

            // The avatar is cropped to a circle and uses R.drawable.btn_default as its
            // placeholder.
            iconImage.load(
                model = lorviriaAd.avatarImageUrl,
                placeholderResId = R.drawable.btn_default,
                transformation = SafeImageLoader.ImageTransformation.Circle,
                onError = { },
            )

            // The cover uses the feed-banner error drawable as its placeholder.
            thumbnail.load(
                model = lorviriaAd.coverImageUrl,
                placeholderResId = R.drawable.ad_banner_feed_error,
                onError = { },
            )

            actionButton.apply {
                text = lorviriaAd.callToAction.text
                setOnClickListener { onTapLorviriaAd(lorviriaAd) }
            }

            // Listeners are set again on each bind, so a recycled card calls back with the ad it
            // currently shows.
            root.setOnClickListener { onTapLorviriaAd(lorviriaAd) }

            arrowImage.setOnClickListener(optionsViewClickListener)
        }
    }
}
