/*
 * Shows a fixed name title above the item's name in the shared image-text row. The base bind
 * records the item first, so a row click reports it.
 */
package brinono.details.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ImageTextItemBinding
import brinono.R

class NameViewHolder(
    private val binding: ImageTextItemBinding,
    onItemSelected: (ListItem) -> Unit,
) : BaseViewHolder(binding.root, onItemSelected) {

    /**
     * The row is inflated unattached, because RecyclerView adds it to the parent itself.
     */
    constructor(rootView: ViewGroup, onItemSelected: (ListItem) -> Unit) : this(
        ImageTextItemBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
        onItemSelected,
    )

    override fun bind(uiModel: ListItem) {
        super.bind(uiModel)
        val safeTagDetailsItem = uiModel.safeTagItem
        binding.title.setText(R.string.name_title)
        binding.subtitle.setText(safeTagDetailsItem.name)
    }
}
