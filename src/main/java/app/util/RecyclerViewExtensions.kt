/*
 * Gives a RecyclerView a vertical linear layout, optionally marking its size as fixed and adding a
 * vertical divider.
 */
package app.util

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setupRecyclerView(
    context: Context,
    hasFixedSize: Boolean = false,
    addDecoration: Boolean = false
) {
    layoutManager = LinearLayoutManager(context)

    if (hasFixedSize) {
        setHasFixedSize(true)
    }

    // Each call with addDecoration adds another divider decoration, so calling it twice draws two
    // dividers.
    if (addDecoration) {
        addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }
}
