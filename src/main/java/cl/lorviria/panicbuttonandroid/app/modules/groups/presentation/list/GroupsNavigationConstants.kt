/*
 * Screen names shared as analytics values by the navigation entry points.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

object GroupsNavigationConstants {
    const val GROUPS = "Groups"
    const val GROUPS_OPTIONS = "Groups Options"
}
