/*
 * RecyclerView adapter over a list of AddressListItem models. Each item maps to a view type id,
 * and that id picks which holder class to create. Binding goes through the shared UiModelBinder
 * interface, so the adapter never needs the concrete holder type. The whole list is replaced at
 * once through update.
 */
package addresses.ui2

import addresses.ui.AddressListItem
import addresses.ui.AddressListViewType
import addresses.ui.toViewType
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AddressListAdapter(initialUiModels: List<AddressListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<AddressListItem> = initialUiModels

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val viewType = item.toViewType()
        return viewType.id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val uiModel = items[position]
        // This cast holds because every holder built in onCreateViewHolder implements
        // UiModelBinder; a holder that did not would throw here.
        val uiModelBinder = holder as UiModelBinder
        uiModelBinder.bind(uiModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = AddressListViewType.fromId(viewType)
        return when (type) {
            AddressListViewType.DESCRIPTION -> DescriptionViewHolder(parent)
            AddressListViewType.HEADER -> HeaderViewHolder2(parent)
            AddressListViewType.ADDRESS_ITEM -> AddressItemViewHolder(parent)
            AddressListViewType.ADD_ADDRESS -> AddAddressViewHolder(parent)
            AddressListViewType.DIVIDER -> DividerViewHolder(parent)
            AddressListViewType.NO_ADDRESSES_YET -> NoAddressesViewHolder(parent)
        }
    }

    fun update(uiModels: List<AddressListItem>) {
        items = uiModels
        // Rebinds every row with no diffing or item animations.
        notifyDataSetChanged()
    }
}
