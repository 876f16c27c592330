/*
 * Shows address detail fields as RecyclerView rows. ListAdapter diffs each submitted list with the
 * callback below and binds the changed rows. Each bound row sends its tap to the constructor's
 * callback.
 */
package addressadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.AddressPropertyBinding
import app.ui.view.ViewHelpers
import useraddresses.detail.DetailField

/**
 * Rows of the address detail screen: each field's label over its value. A tap on a row passes the
 * field to onPropertySelected.
 */
class UserAddressPropertiesAdapter(
    private val onPropertySelected: (DetailField) -> Unit,
) : ListAdapter<DetailField, UserAddressPropertiesAdapter.PropertyViewHolder>(
    object : DiffUtil.ItemCallback<DetailField>() {
        /**
         * Rows are matched by label. A field whose value changes keeps its row and is rebound, not
         * removed and re-inserted. Two fields with the same label count as one item.
         */
        override fun areItemsTheSame(oldItem: DetailField, newItem: DetailField) =
            oldItem.labelResId == newItem.labelResId

        /**
         * Uses DetailField equality, so unchanged rows are not rebound.
         */
        override fun areContentsTheSame(oldItem: DetailField, newItem: DetailField) = oldItem == newItem
    },
) {

    // attachToParent is false because RecyclerView adds the holder's view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PropertyViewHolder(
        AddressPropertyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(getItem(position), onPropertySelected)
    }

    class PropertyViewHolder(
        private val binding: AddressPropertyBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(property: DetailField, onPropertySelected: (DetailField) -> Unit) {
            binding.labelView.setText(property.labelResId)
            when (property) {
                is DetailField.Name -> ViewHelpers.setText(binding.valueView, property.value)
                is DetailField.Address -> binding.valueView.text = property.value
            }
            // Set on every bind, so a recycled row reports the field it shows now, not the one it
            // held before.
            binding.root.setOnClickListener { onPropertySelected(property) }
        }
    }
}
