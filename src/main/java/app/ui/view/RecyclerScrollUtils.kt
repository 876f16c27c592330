/*
 * Registers an adapter data observer that smooth-scrolls a RecyclerView to one fixed adapter
 * position whenever items are inserted or moved. The public extension wraps registration in a try,
 * reports a failure through onError and then returns null instead of the observer. An optional
 * predicate can veto each scroll, but the public entry point passes null, so every insert or move
 * scrolls.
 */
package app.ui.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Utilities to scroll RecyclerView automatically when items are inserted or moved.
 */
object RecyclerScrollUtils {

    /**
     * Scrolls to [positionToScroll] whenever items are inserted or moved.
     *
     * @param positionToScroll Adapter position to smooth-scroll to.
     * @param onError Called if the observer cannot be registered.
     */
    fun RecyclerView.registerScrollObserver(
        positionToScroll: Int,
        onError: (Exception) -> Unit
    ): RecyclerView.AdapterDataObserver? = try {
        registerAdapterObserver(this, positionToScroll, null)
    } catch (e: Exception) {
        onError(e)
        null
    }

    private fun registerAdapterObserver(
        recyclerView: RecyclerView,
        positionToScroll: Int,
        shouldScroll: ((insertedCount: Int) -> Boolean)?,
    ): RecyclerView.AdapterDataObserver {

        val observer = object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                scrollIfAccepted(shouldScroll, recyclerView, positionToScroll, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                scrollIfAccepted(shouldScroll, recyclerView, positionToScroll, itemCount)
            }
        }

        // requireNotNull throws IllegalArgumentException when no adapter is set yet, and the
        // caller's catch turns this into onError and a null result.
        requireNotNull(recyclerView.adapter).registerAdapterDataObserver(observer)

        return observer
    }

    private fun scrollIfAccepted(
        shouldScroll: ((insertedCount: Int) -> Boolean)?,
        recyclerView: RecyclerView,
        positionToScroll: Int,
        insertedCount: Int
    ) {
        // A predicate result of true scrolls and false skips the scroll. A null predicate makes
        // this expression null, so the run branch scrolls unconditionally.
        shouldScroll?.invoke(insertedCount)?.let {
            if (it) recyclerView.smoothScrollToPosition(positionToScroll)
        } ?: run {
            recyclerView.smoothScrollToPosition(positionToScroll)
        }
    }
}
