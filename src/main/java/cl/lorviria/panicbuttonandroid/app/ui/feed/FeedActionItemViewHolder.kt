/*
 * Draws a home feed action card for one ActionHomeFeedItem. bind sets the title, subtitle, button
 * text and image from the item's type, then routes the action button to onRootViewSelected and the
 * close view to onCloseViewSelected. The secondary constructor inflates the layout with the parent
 * but does not attach it, which RecyclerView expects.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedActionType
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem.ActionHomeFeedItem
import app.ui.binding2.ActionItemBinding

import com.airbnb.lottie.LottieDrawable

class FeedActionItemViewHolder(
    private val binding: ActionItemBinding,
    private val onRootViewSelected: (ActionHomeFeedItem) -> Unit,
    private val onCloseViewSelected: (ActionHomeFeedItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(itemModel: ActionHomeFeedItem) {
        with(itemView.context) {
            // Only SET_ADDRESS and ENABLE_NOTIFICATIONS set content here. Any other type leaves
            // the views holding whatever they showed before.
            when(itemModel.type) {
                HomeFeedActionType.SET_ADDRESS -> {
                    binding.title.text = getString(R.string.protect_home_title)
                    binding.subtitle.text = getString(R.string.protect_home_description)
                    binding.actionButton.text = getString(R.string.protect_home_button_tittle)
                    binding.image.setImageResource(R.drawable.img_home_protected)
                    binding.actionButton.stateListAnimator = null
                }
                HomeFeedActionType.ENABLE_NOTIFICATIONS -> {
                    binding.title.text = getString(R.string.notifications_feed_item_title)
                    binding.subtitle.text = getString(R.string.notifications_feed_item_subtitle)
                    binding.actionButton.text = getString(R.string.notifications_feed_item_button)
                    // RESTART makes each repeat of the Lottie animation start again from its first
                    // frame.
                    binding.image.apply {
                        setAnimation(R.raw.home_notification_bell)
                        repeatMode = LottieDrawable.RESTART
                        playAnimation()
                    }
                }
                else -> { /*Do nothing*/ }
            }
        }

        // The handler is set again on every bind, so it always gets the item bound now and never
        // one from an earlier recycle.
        binding.actionButton.onClick = {
            onRootViewSelected(itemModel)
        }

        // Visibility is reset because a recycled holder may still have its container hidden from
        // an earlier close tap.
        binding.feedActionItemInnerContainer.isGone = false
        binding.closeView.setOnClickListener {
            // The card is hidden here before the callback runs, so it collapses at once even if
            // the caller keeps the item in the list.
            binding.feedActionItemInnerContainer.isGone = true
            onCloseViewSelected(itemModel)
        }
    }

    constructor(
        parent: ViewGroup,
        onRootViewSelected: (ActionHomeFeedItem) -> Unit,
        onCloseViewSelected: (ActionHomeFeedItem) -> Unit,
    ) : this(
        binding = ActionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        onRootViewSelected = onRootViewSelected,
        onCloseViewSelected = onCloseViewSelected,
    )
}
