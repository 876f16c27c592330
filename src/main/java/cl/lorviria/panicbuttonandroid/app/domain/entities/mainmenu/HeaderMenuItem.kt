/*
 * A menu entry tagged HEADER whose only payload is its display label.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu

class HeaderMenuItem(
    val label: String
) : MenuItem(MenuItemType.HEADER)
