/*
 * Callbacks through which search rows report taps, deletions and an emptied list.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.adapter

interface Listener {
    fun onClick(item: SearchItem)
    fun onDelete(item: SearchItem)
    fun onAllItemsRemoved()
}
