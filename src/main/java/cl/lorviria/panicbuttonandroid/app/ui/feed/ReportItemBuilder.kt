package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ReportHomeFeedItemPresentationExtensions
import com.bumptech.glide.Glide
import com.like.LikeButton
import com.squareup.picasso.Picasso
import app.ui.binding2.PostItemBinding
import com.squareup.picasso.Callback as ImageLoadCallback
import com.like.OnLikeListener
import util.NumberFormatter
import app.util.hide
import app.util.show

/**
 * Binds one report into PostItemBinding. Like toggles write userLike and likesCount back into the
 * item itself.
 */
class ReportItemBuilder(
    private val holder: RecyclerView.ViewHolder,
    private val item: HomeFeedItem.ReportHomeFeedItem,
    private val reportItemListener: (item: HomeFeedItem.ReportHomeFeedItem) -> Unit,
    private val shareListener: (url: String, reportId: Int, reportType: Int) -> Unit,
    private val likeChangedListener: (id: Int, reportType: Int, isLiked: Boolean) -> Unit,
    private val commentItemListener: (item: HomeFeedItem.ReportHomeFeedItem) -> Unit
) {

    private val binding: PostItemBinding = PostItemBinding.bind(holder.itemView)

    /**
     * Falls back to the application context when the view has none.
     */
    private val context: Context get() = holder.itemView.context ?: MainApplication.getInstance()

    /**
     * Values of 1,000 and up are divided and suffixed. 2,500 passes 2.5 with 2 to
     * NumberFormatter.format and appends "K". 1,200,000 passes 1.2 and appends "M". 999 stays
     * "999".
     */
    private fun getFormattedText(total: Int): String {
        return when {
            total >= 1_000_000 -> "${NumberFormatter.format(total / 1_000_000.0, 2)}${"M"}"
            total >= 1_000 -> "${NumberFormatter.format(total / 1_000.0, 2)}${"K"}"
            else -> total.toString()
        }
    }

    /**
     * Writes the raw count, not the K/M form that build uses. The count is changed in place, so a
     * later build shows it too.
     */
    private fun updateLikeCounter(isLiked: Boolean) {
        if (isLiked) {
            item.likesCount++
        } else {
            item.likesCount--
        }
        binding.countText.text = item.likesCount.toString()
    }

    fun build() {
        binding.apply {

            contentLayout.visibility = View.VISIBLE
            headerBinding.root.visibility = View.GONE


            tagText.text = item.title
            bodyText.text = with(ReportHomeFeedItemPresentationExtensions) {
                item.getDateTimeOrNull(context)
            } ?: ""

            // Null or empty text hides the caption.
            if ((item.text?.length ?: 0) > 0) {
                captionText.visibility = View.VISIBLE
                captionText.text = item.text
            } else {
                captionText.visibility = View.GONE
            }

            // The placeholder stays visible until the image loads. On error or with no URL the
            // image view is hidden.
            item.imageURL?.let { url ->
                imagePlaceholder.show()
                Picasso.get().load(url).into(
                    imageView,
                    object : ImageLoadCallback {
                        override fun onSuccess() {
                            imageView.show()
                            imagePlaceholder.hide()
                        }
                        override fun onError(ex: Exception?) {
                            imageView.hide()
                            imagePlaceholder.show()
                        }
                    }
                )
            } ?: run {
                imageView.hide()
                imagePlaceholder.show()
            }

            Glide
                .with(avatarImage)
                .load(item.imageFeed)
                .into(avatarImage)

            titleText.text = item.address

            likeButton.setLiked(item.userLike)

            countText.text = getFormattedText(item.likesCount)

            subtitleText.text = getFormattedText(item.commentsCount)
            holder.itemView.setOnClickListener {
                reportItemListener(item)
            }

            subtitleText.setOnClickListener {
                commentItemListener(item)
            }

            // dateText starts sharing with the report's share URL, id and type.
            dateText.setOnClickListener {
                shareListener(item.shareUrl, item.id, item.reportType)
            }

            // Taps on the count go through the like button, so the same listener updates the
            // count.
            countText.setOnClickListener {
                likeButton.performClick()
            }

            likeButton.setOnLikeListener(
                object : OnLikeListener {
                    override fun liked(likeButton: LikeButton?) {
                        onLikedChange(true)
                    }

                    override fun unLiked(likeButton: LikeButton?) {
                        onLikedChange(false)
                    }

                    // The item is updated before the callback, so the caller sees the new state
                    // already applied.
                    private fun onLikedChange(isLiked: Boolean) {
                        item.userLike = isLiked
                        updateLikeCounter(isLiked)
                        likeChangedListener(item.id, item.reportType, isLiked)
                    }
                }
            )
        }
    }
}
