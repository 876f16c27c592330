package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items

import cl.lorviria.shared.data.database.entities.reports.ReportType

/**
 * The row of one report type, labelled with the type's name.
 */
class ReportItem(label: String, val reportType: ReportType) : SettingsItem(SettingsItemType.ITEM, label)
