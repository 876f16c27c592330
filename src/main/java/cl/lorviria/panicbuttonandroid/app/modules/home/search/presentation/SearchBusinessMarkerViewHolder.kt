/*
 * Fills one business-marker search result card and sends its taps to the adapter listener. Each
 * bind call sets a whole-card click, loads the logo and cover images, fills the name, promoted
 * title and description, shows or hides the address row, and wires the badge to promoted options.
 * The cover image's load result decides whether its card stays visible.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchReportsAdapter
import cl.lorviria.shared.infrastructure.providers.media.extensions.load
import cardbinding.CardItemBinding

/**
 * ViewHolder for displaying business marker search results.
 */
class SearchBusinessMarkerViewHolder(
    private val binding: CardItemBinding,
    private val listener: SearchReportsAdapter.Listener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Click listeners are set again on each bind, so a recycled holder reports the item it
     * currently shows.
     */
    fun bind(businessMarkerSearchResult: SearchResultUiModel.BusinessMarkerSearchResult) {
        binding.root.setOnClickListener {
            listener.onBusinessMarkerClicked(businessMarkerSearchResult)
        }

        binding.businessLogoView.load(
            model = businessMarkerSearchResult.avatarImageUrl,
            placeholderResId = R.drawable.btn_default,
            onError = { },
        )

        // The cover card becomes visible only when the load completes and is hidden when the load
        // fails.
        binding.businessImageView.load(
            model = businessMarkerSearchResult.coverImageUrl,
            onComplete = { binding.businessImageCard.visibility = View.VISIBLE },
            onError = { binding.businessImageCard.visibility = View.GONE },
        )

        binding.captionView.text = businessMarkerSearchResult.businessName
        binding.summaryTextView.text = binding.root.context.getText(R.string.local_business_promoted_title)
        binding.labelView.text = businessMarkerSearchResult.description

        businessMarkerSearchResult.address.also { address ->
            binding.businessLocationView.visibility = if (!address.isNullOrEmpty() || !address.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.businessLocationView.text = businessMarkerSearchResult.address
        }

        // The badge has its own handler, separate from the card click, and passes no item to the
        // listener.
        binding.badgeView.setOnClickListener {
            listener.onPromotedOptionsViewClicked()
        }
    }
}
