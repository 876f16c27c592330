/*
 * Pairs a settings sub-screen title with the report types listed under it.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import cl.lorviria.shared.data.database.entities.reports.ReportType

data class NestedSettingScreen(
    val title: String,
    val types: List<ReportType>
)
