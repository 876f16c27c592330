package addresses.ui2

import addresses.ui.AddressListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.HeaderBinding2

/**
 * Header row showing an optional logo.
 */
class HeaderViewHolder2(
    private val binding: HeaderBinding2
) : RecyclerView.ViewHolder(binding.root), UiModelBinder {

    constructor(rootView: ViewGroup) : this(
        binding = HeaderBinding2.inflate(LayoutInflater.from(rootView.context), rootView, false)
    )

    override fun bind(uiModel: AddressListItem) {
        bindHeader(uiModel as AddressListItem.Header)
    }

    fun bindHeader(uiModel: AddressListItem.Header) {
        // With a null resource id nothing is set, and the view keeps whatever image it already
        // had.
        uiModel.logo.toResourceId()?.let {
            binding.logoView.setImageResource(it)
        }
    }
}
