/*
 * The three kinds of settings row; every ReportItem is an ITEM.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items

enum class SettingsItemType {
    HEADER,
    ITEM,
    EMPTY,
}
