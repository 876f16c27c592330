/*
 * Row holder for the add-address entry. It inflates its own layout without attaching it to the
 * parent, and binding makes the whole row a tap target that runs the model's callback.
 */
package addresses.ui2

import addresses.ui.AddressListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.AddAddressBinding

class AddAddressViewHolder(
    private val binding: AddAddressBinding
) : RecyclerView.ViewHolder(binding.root), UiModelBinder {

    constructor(rootView: ViewGroup) : this(
        binding = AddAddressBinding.inflate(
            LayoutInflater.from(rootView.context),
            rootView,
            false
        ),
    )

    override fun bind(uiModel: AddressListItem) {
        // Throws ClassCastException for any other AddressListItem subtype, so the adapter's
        // view-type mapping must stay in step with this class.
        bindAddAddress(uiModel as AddressListItem.AddAddress)
    }

    fun bindAddAddress(uiModel: AddressListItem.AddAddress) {
        binding.root.setOnClickListener {
            uiModel.onCtaViewSelected.invoke()
        }
    }
}
