/*
 * Row holder that keeps the last bound item and passes it to onItemSelected when the root view is
 * clicked.
 */
package brinono.details.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(
    rootView: View,
    private val onItemSelected: (ListItem) -> Unit,
) : RecyclerView.ViewHolder(rootView), Bindable {

    protected lateinit var currentUiModel: ListItem

    init {
        itemView.setOnClickListener {
            // A click before the first bind is ignored, because reading the lateinit field then
            // would throw.
            if (::currentUiModel.isInitialized) {
                onItemSelected(currentUiModel)
            }
        }
    }

    override fun bind(uiModel: ListItem) {
        currentUiModel = uiModel
    }
}
