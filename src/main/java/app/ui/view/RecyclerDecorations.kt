/*
 * Builds DividerItemDecoration instances that use a drawable loaded from a resource id, and
 * attaches a vertical one to a RecyclerView. addDivider falls back to the view's own context when
 * no context is passed.
 */
package app.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.AppDrawables

/**
 * Adds a divider to the RecyclerView using the given drawable resource.
 */
object RecyclerDecorations {
    fun RecyclerView.addDivider(
        context: Context? = null,
        dividerRes: Int = AppDrawables.divider
    ) {
        val ctx = context ?: this.context
        addItemDecoration(
            createDivider(ctx, DividerItemDecoration.VERTICAL, dividerRes)
        )
    }

    fun createDivider(
        context: Context,
        orientation: Int,
        dividerRes: Int
    ): DividerItemDecoration {
        val decoration = DividerItemDecoration(context, orientation)

        val drawable = ContextCompat.getDrawable(context, dividerRes)
        // If the resource yields no drawable, the decoration keeps the default divider that it
        // read from the theme.
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }

        return decoration
    }
}
