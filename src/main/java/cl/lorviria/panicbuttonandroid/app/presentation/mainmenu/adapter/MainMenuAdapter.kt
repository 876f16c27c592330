/*
 * Feeds a list of menu items to a RecyclerView and binds the item at each position. It maps each
 * item's MenuItemType to one of three view types, then inflates a matching row layout and view
 * holder for it. The list is replaced whole through setItems, which redraws every row. The
 * listener given here goes only to section rows, so the hosting screen gets section clicks and
 * render events through it.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItemType

internal class MainMenuAdapter(private val listener: SectionViewHolder.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val HEADER = 0
        const val SECTION = 1
        const val EMPTY_SPACE = 2
    }

    private var menuItems: List<MenuItem> = emptyList()

    override fun getItemCount() = menuItems.size

    /**
     * Each MenuItemType maps to its own constant. For example, a SECTION item at position 3 yields
     * 1, which onCreateViewHolder uses to pick the section layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (menuItems[position].itemType) {
            MenuItemType.HEADER -> HEADER
            MenuItemType.SECTION -> SECTION
            MenuItemType.EMPTY_SPACE -> EMPTY_SPACE
        }
    }

    /**
     * Empty-space rows get no bind call, since nothing in them depends on the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HEADER -> (holder as HeaderViewHolder).bind(menuItems[position])
            SECTION -> (holder as SectionViewHolder).bind(menuItems[position])
        }
    }

    /**
     * The when covers all three constants, so the else branch is reached only by a view type that
     * getItemViewType never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> buildHeader(parent.context)
            SECTION -> buildSection(parent.context, listener)
            EMPTY_SPACE -> buildEmptySpace(parent.context)
            else -> throw IllegalStateException("Invalid viewType: $viewType")
        }
    }

    /**
     * Keeps the given list by reference and redraws all rows, because no diff is computed.
     */
    fun setItems(items: List<MenuItem>) {
        menuItems = items
        notifyDataSetChanged()
    }

    private fun buildHeader(context: Context): MainMenuViewHolder {
        return LayoutInflater.from(context).inflate(R.layout.item_main_menu_header, null).run {
            HeaderViewHolder(this)
        }
    }

    private fun buildSection(context: Context, listener: SectionViewHolder.Listener): MainMenuViewHolder {
        return LayoutInflater.from(context).inflate(R.layout.item_main_menu_section, null).run {
            SectionViewHolder(this, listener)
        }
    }

    private fun buildEmptySpace(context: Context): MainMenuViewHolder {
        return LayoutInflater.from(context).inflate(R.layout.item_main_menu_empty, null).run {
            EmptySpaceViewHolder(this)
        }
    }
}
