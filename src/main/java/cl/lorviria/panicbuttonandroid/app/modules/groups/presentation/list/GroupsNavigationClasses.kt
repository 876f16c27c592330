/*
 * Maps the screen hosting the groups list to the analytics source it reports, so HOME reports HOME
 * and GROUPS reports MENU.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.ViewedGroupsSource

fun GroupsNavigationHost.toViewedGroupsSource(): ViewedGroupsSource = when (this) {
    GroupsNavigationHost.HOME -> ViewedGroupsSource.HOME
    GroupsNavigationHost.GROUPS -> ViewedGroupsSource.MENU
}
