/*
 * Holder for the empty-state row shown when there are no addresses. Binding makes the whole row
 * run the model's selection callback.
 */
package addresses.ui2

import addresses.res.AddressDrawables
import addresses.ui.AddressListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.NoAddressesBinding

class NoAddressesViewHolder(
    private val binding: NoAddressesBinding
) : RecyclerView.ViewHolder(binding.root), UiModelBinder {

    constructor(rootView: ViewGroup) : this(
        binding = NoAddressesBinding.inflate(
            LayoutInflater.from(rootView.context),
            rootView,
            false
        ),
    )

    override fun bind(uiModel: AddressListItem) {
        bindNoAddresses(uiModel as AddressListItem.NoAddressesYet)
    }

    fun bindNoAddresses(uiModel: AddressListItem.NoAddressesYet) {
        binding.root.setOnClickListener {
            uiModel.onItemSelected.invoke()
        }
        // Only the tag is set, matching the id tagging in address rows; the image itself is left
        // as the layout defines it.
        binding.iconView.tag = AddressDrawables.PRIMARY
    }
}
