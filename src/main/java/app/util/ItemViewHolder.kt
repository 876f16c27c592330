/*
 * An open RecyclerView ViewHolder base that only wraps an item view.
 */
package app.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
