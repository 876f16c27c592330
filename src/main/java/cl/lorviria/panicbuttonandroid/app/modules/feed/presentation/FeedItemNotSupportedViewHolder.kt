/*
 * Gives RecyclerView a holder that wraps a bare View built from a context, with nothing to bind.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedItemNotSupportedViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    constructor(context: Context) : this(View(context))
}
