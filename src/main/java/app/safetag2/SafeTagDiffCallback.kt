/*
 * Compares tag lists for DiffUtil: rows match by uuid and contents by data-class equality, so a
 * renamed row with the same uuid is updated in place, not removed and reinserted.
 */
package app.safetag2

import androidx.recyclerview.widget.DiffUtil

class SafeTagDiffCallback(
    private val oldList: List<SafeTagViewItem>,
    private val newList: List<SafeTagViewItem>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].uuid == newList[newItemPosition].uuid

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
