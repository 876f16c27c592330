package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items

/**
 * A row of the report settings list; its type picks the row's view.
 */
open class SettingsItem(val type: SettingsItemType, val label: String)
