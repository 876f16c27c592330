/*
 * A menu entry tagged SECTION, with an icon resource id, a label and a target section. Its badge
 * flag is off unless set.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu

class SectionMenuItem(
    val iconResId: Int,
    val label: String,
    val sectionType: SectionMenuType,
    val mustShowNewBadge: Boolean = false
) : MenuItem(MenuItemType.SECTION)
