/*
 * A menu entry that carries no data beyond its EMPTY_SPACE type tag.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu

class EmptySpaceMenuItem() : MenuItem(MenuItemType.EMPTY_SPACE)
