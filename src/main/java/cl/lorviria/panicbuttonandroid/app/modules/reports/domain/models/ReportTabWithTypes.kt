/*
 * Pairs a keypad tab with its report types and records, through ReportTabWithTypesSource, where
 * that pairing came from.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

import cl.lorviria.shared.data.models.reports.ReportKeypadTab
import cl.lorviria.shared.data.models.reports.ReportType

data class ReportTabWithTypes(val tab: ReportKeypadTab, val reportTypes: List<ReportType>, val source: ReportTabWithTypesSource)
