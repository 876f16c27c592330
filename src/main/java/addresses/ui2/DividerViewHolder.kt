/*
 * Holder for a divider row whose look comes entirely from its inflated layout, so binding has
 * nothing to do.
 */
package addresses.ui2

import addresses.ui.AddressListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.DividerBinding

class DividerViewHolder(
    private val binding: DividerBinding
) : RecyclerView.ViewHolder(binding.root), UiModelBinder {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself.
     */
    constructor(rootView: ViewGroup) : this(
        binding = DividerBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )

    override fun bind(uiModel: AddressListItem) {
        // intentionally blank
    }
}
