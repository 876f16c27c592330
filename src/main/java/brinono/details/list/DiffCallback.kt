/*
 * Compares the old and new item lists for DiffUtil. A row keeps its identity by section alone, and
 * its content counts as unchanged only when the safe tag data is also equal.
 */
package brinono.details.list

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(
    private val oldList: List<ListItem>,
    private val newList: List<ListItem>,
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // For example, a NAME row whose safeTagItem changed is the same item with new contents, so
        // it is rebound in place.
        return oldItem.section == newItem.section && oldItem.safeTagItem == newItem.safeTagItem
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.section == newItem.section
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
