/*
 * Screens that can host the groups list, with a key for passing the host as an extra.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

enum class GroupsNavigationHost {
    HOME,
    GROUPS;

    companion object {
        const val EXTRA_KEY = "groups_navigation_host"
    }
}
