package cl.lorviria.panicbuttonandroid.app.ui.custom

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A thin line between the rows of a vertical list.
 */
class SimpleDividerItemDecorator(context: Context) : DividerItemDecoration(context, VERTICAL)
