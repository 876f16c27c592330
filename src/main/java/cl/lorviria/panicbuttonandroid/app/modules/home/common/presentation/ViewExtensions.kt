/*
 * Extensions that link each home section to its bottom-navigation menu id, its position and its
 * icon drawables. fromMenuViewResId turns a selected menu id back into a section. The menu-item
 * helpers find an item by the section's index and return null instead of failing, so callers can
 * chain with ?. when the menu has fewer items. setMenuItemIcon(section, state) looks up a drawable
 * with drawableResIdBy and passes it to the overload that takes a resource id, which loads it and
 * applies it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import cl.lorviria.panicbuttonandroid.app.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

object ViewExtensions {
    /**
     * Id of the bottom navigation menu entry for this section
     */
    val HomeSectionItem.menuViewResId
        get() = when (this) {
            // The when has no else and covers these five values, so a new section fails to compile
            // until it is mapped here.
            HomeSectionItem.MAP -> R.id.homeMapSectionFragment
            HomeSectionItem.FEED -> R.id.feedFragment
            HomeSectionItem.GROUPS -> R.id.groupsFragment
            HomeSectionItem.NOTIFICATIONS -> R.id.notificationsFragment
            HomeSectionItem.MENU -> R.id.mainMenuFragment
        }

    /**
     * Each branch compares id with the property value, because the ids are not constants. An id
     * that matches no section, such as one from another menu, gives null.
     */
    fun HomeSectionItem.Companion.fromMenuViewResId(@IdRes id: Int) = when (id) {
        HomeSectionItem.MAP.menuViewResId -> HomeSectionItem.MAP
        HomeSectionItem.FEED.menuViewResId -> HomeSectionItem.FEED
        HomeSectionItem.GROUPS.menuViewResId -> HomeSectionItem.GROUPS
        HomeSectionItem.NOTIFICATIONS.menuViewResId -> HomeSectionItem.NOTIFICATIONS
        HomeSectionItem.MENU.menuViewResId -> HomeSectionItem.MENU
        else -> null
    }

    /**
     * Any exception from getItem becomes null. For example, index 4 on a menu with three items
     * gives null instead of a crash.
     */
    fun Menu.getItemOrNull(homeSectionItem: HomeSectionItem): MenuItem? =
        runCatching { getItem(homeSectionItem.index) }.getOrNull()

    fun BottomNavigationView.getMenuItemOrNull(homeSectionItem: HomeSectionItem): MenuItem? =
        this.menu.getItemOrNull(homeSectionItem)

    /**
     * Set [MenuItem] checked state depending on [HomeSectionItem] and its checked state
     */
    fun BottomNavigationView.setMenuItemChecked(
        homeSectionItem: HomeSectionItem,
        checked: Boolean
    ) = this.getMenuItemOrNull(homeSectionItem)?.setChecked(checked)

    /**
     * Child view at the section's index, if it is a [BottomNavigationMenuView].
     */
    fun BottomNavigationView.getChildAt(homeSectionItem: HomeSectionItem) =
        this.getChildAt(homeSectionItem.index) as? BottomNavigationMenuView

    /**
     * Item view of the section, if present.
     */
    fun BottomNavigationMenuView.getChildAt(homeSectionItem: HomeSectionItem) =
        this.getChildAt(homeSectionItem.index) as? BottomNavigationItemView

    /**
     * Set the icon of the [MenuItem] of [homeSectionItem] to the given drawable.
     */
    fun BottomNavigationView.setMenuItemIcon(
        @DrawableRes drawableResId: Int,
        homeSectionItem: HomeSectionItem,
        context: Context
    ) = ContextCompat.getDrawable(context, drawableResId)?.let {
        // When the drawable or the menu item is missing, nothing changes and the call returns
        // null.
        this.getMenuItemOrNull(homeSectionItem)?.setIcon(it)
    }

    /**
     * Set [MenuItem] icon depending on [homeSectionItem] and its [state].
     */
    fun BottomNavigationView.setMenuItemIcon(
        homeSectionItem: HomeSectionItem,
        state: HomeSectionItemState,
        context: Context
    ) = homeSectionItem.drawableResIdBy(
        state
    )?.let {
        // When drawableResIdBy returns null, this overload is skipped and the current icon stays.
        this.setMenuItemIcon(it, homeSectionItem, context)
    }

    /**
     * Returns null only for MENU in SELECTED or UNSELECTED state, so the MENU icon changes only
     * with DEFAULT.
     */
    @DrawableRes
    fun HomeSectionItem.drawableResIdBy(
        state: HomeSectionItemState
    ): Int? = when (state) {
        HomeSectionItemState.DEFAULT ->  {
            when (this) {
                HomeSectionItem.MAP -> R.drawable.ic_bottom_nav_map
                HomeSectionItem.FEED -> R.drawable.ic_bottom_nav_feed
                HomeSectionItem.GROUPS -> R.drawable.ic_bottom_nav_groups
                HomeSectionItem.NOTIFICATIONS -> R.drawable.ic_bottom_nav_notifications
                HomeSectionItem.MENU -> R.drawable.ic_bottom_nav_menu
            }
        }
        // The else branch catches only MENU, because the five sections above are all the values.
        HomeSectionItemState.SELECTED -> when (this) {
            HomeSectionItem.MAP -> R.drawable.ic_bottom_nav_map_selected
            HomeSectionItem.FEED -> R.drawable.ic_bottom_nav_feed_selected
            HomeSectionItem.GROUPS -> R.drawable.ic_bottom_nav_groups_selected
            HomeSectionItem.NOTIFICATIONS -> R.drawable.ic_bottom_nav_notifications_selected
            else -> null
        }
        // UNSELECTED uses the same drawables as DEFAULT.
        HomeSectionItemState.UNSELECTED -> when (this) {
            HomeSectionItem.MAP -> R.drawable.ic_bottom_nav_map
            HomeSectionItem.FEED -> R.drawable.ic_bottom_nav_feed
            HomeSectionItem.GROUPS -> R.drawable.ic_bottom_nav_groups
            HomeSectionItem.NOTIFICATIONS -> R.drawable.ic_bottom_nav_notifications
            else -> null
        }
    }
}
