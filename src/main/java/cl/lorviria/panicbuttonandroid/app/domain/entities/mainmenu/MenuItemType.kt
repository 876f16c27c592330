/*
 * Tags the kind of a menu entry; each MenuItem subclass shown here sets exactly one value.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu

enum class MenuItemType {
    HEADER,
    SECTION,
    EMPTY_SPACE
}
