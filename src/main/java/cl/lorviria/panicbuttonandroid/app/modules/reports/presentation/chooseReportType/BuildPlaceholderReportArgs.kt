/*
 * Bundles the inputs of BuildPlaceholderReport; this field order decides what its destructuring
 * receives.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import cl.lorviria.shared.data.models.reports.ReportType

import map.model.GeoPoint

data class BuildPlaceholderReportArgs(
    val reportType: ReportType,
    val langCode: String,
    val userPosition: GeoPoint
)
