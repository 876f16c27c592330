/*
 * Binds a promoted suggestion row: it shows the brand avatar, a formatted brand line and the
 * search term, and sends clicks to the shared Listener.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.Listener
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchItem
import app.ui.binding.SearchSuggestionPromotedBinding
import com.squareup.picasso.Picasso

class PromotedSuggestionViewHolder(
    private val binding: SearchSuggestionPromotedBinding,
    private val listener: Listener,
) : RecentSearchesAndSuggestionViewHolder(binding.root) {

    override fun bind(item: SearchItem) {
        // Both safe casts return silently, so an item that is not a promoted suggestion leaves the
        // row's earlier content and click listener in place.
        val searchItem = (item as? SearchItem.SearchSuggestion) ?: return
        val promotedSuggestion = (searchItem.suggestion as? SearchSuggestion.PromotedContent) ?: return
        // The click listener is replaced on every bind, so it always passes the most recently
        // bound item.
        binding.root.setOnClickListener { listener.onClick(searchItem) }
        // Picasso loads only when an avatar URL exists; otherwise the avatar is cleared.
        promotedSuggestion.avatarUrl?.let {
            Picasso.get()
                .load(it)
                .into(binding.promotedAvatar)
        } ?: run {
            // Cancelling first stops a load still pending from an earlier bind of this reused row
            // from filling the avatar after it is cleared.
            Picasso.get().cancelRequest(binding.promotedAvatar)
            binding.promotedAvatar.setImageDrawable(null)
        }
        binding.promotedBrandName.apply {
            // The brand name fills the placeholder in the string resource.
            text = context.getString(R.string.promoted_suggested_results, promotedSuggestion.brandName)
        }
        binding.promotedSearch.text = promotedSuggestion.searchTerm
    }
}
