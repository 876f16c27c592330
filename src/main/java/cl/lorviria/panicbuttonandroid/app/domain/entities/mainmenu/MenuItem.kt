/*
 * Base for menu entries. Each subclass shown here passes a fixed itemType, so one list can hold
 * mixed entries told apart by that tag.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu

open class MenuItem(
    val itemType: MenuItemType
)
