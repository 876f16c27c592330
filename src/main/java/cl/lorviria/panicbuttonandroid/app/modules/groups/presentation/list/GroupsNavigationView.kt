/*
 * Entry points that start group navigation, each tagged with an analytics name; the header and the
 * empty state share one name.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

enum class GroupsNavigationView(val analyticsValue: String) {
    GROUPS_HEADER(GroupsNavigationConstants.GROUPS),
    EMPTY_STATE(GroupsNavigationConstants.GROUPS),
    OPTIONS_SHEET(GroupsNavigationConstants.GROUPS_OPTIONS)
}
