/*
 * Places a groups view can start from, each paired with the string reported to analytics.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics

enum class ViewedGroupsSource(
    val rawValue : String
) {
    HOME("home"), MENU("menu")
}
