/*
 * Base class for main menu row holders, so the adapter can bind any row through one bind call.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem

internal abstract class MainMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: MenuItem)
}
