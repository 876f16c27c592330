/*
 * Holder for a text-only description row; it puts the model's content into its single text view
 * through TextViewBinder.
 */
package addresses.ui2

import addresses.ui.AddressListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.DescriptionBinding
import app.ui.view.TextViewBinder

class DescriptionViewHolder(
    private val binding: DescriptionBinding
) : RecyclerView.ViewHolder(binding.root), UiModelBinder {

    constructor(rootView: ViewGroup) : this(
        binding = DescriptionBinding.inflate(LayoutInflater.from(rootView.context), rootView, false)
    )

    override fun bind(uiModel: AddressListItem) {
        // Throws ClassCastException for anything but a Description item, so the adapter's
        // view-type mapping must stay in step with this class.
        bindDescription(uiModel as AddressListItem.Description)
    }

    fun bindDescription(uiModel: AddressListItem.Description) {
        TextViewBinder.setText(binding.descriptionView, uiModel.content)
    }
}
