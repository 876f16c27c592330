/*
 * Lists the two home map display modes with their raw string identifiers.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

enum class HomeMapSectionViewType(val rawValue: String) {
    LIST("list_view"),
    MAP("map_view")
}
