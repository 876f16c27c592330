/*
 * Shows tag rows in a RecyclerView and forwards taps on a row to the selection callback; setItems
 * replaces the whole list and animates only the differences.
 */
package app.safetag2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class SafeTagAdapter(
    private val onSafeTagItemSelected: (SafeTagViewItem) -> Unit
) : RecyclerView.Adapter<SafeTagViewHolder>() {

    private val items = mutableListOf<SafeTagViewItem>()

    override fun onBindViewHolder(holder: SafeTagViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SafeTagViewHolder {
        return SafeTagViewHolder(parent, onSafeTagItemSelected)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<SafeTagViewItem>) {
        // The diff must be computed before clear(), because the callback holds this same mutable
        // list rather than a copy.
        val diffResult = DiffUtil.calculateDiff(SafeTagDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }
}
