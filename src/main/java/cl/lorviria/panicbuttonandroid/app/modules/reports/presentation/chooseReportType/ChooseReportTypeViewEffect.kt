/*
 * Describes the one-shot navigation outcomes the choose-report-type screen can emit, and each
 * subclass carries the data the next screen needs.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.ReportType

import map.model.GeoPoint

sealed class ChooseReportTypeViewEffect {

    /**
     * A singleton, since going back carries no data.
     */
    object NavigateBack : ChooseReportTypeViewEffect()

    data class NavigateToCreateBaseReport(
        val reportType: ReportType,
        val mapCameraPosition: GeoPoint?,
        val langCode: String
    ) : ChooseReportTypeViewEffect()

    /**
     * Unlike the base variant, this one needs a camera position and also carries a prepared
     * placeholder report.
     */
    data class NavigateToCreateEmergencyReport(
        val reportType: ReportType,
        val placeholderReport: Report,
        val mapCameraPosition: GeoPoint,
        val langCode: String,
    ) : ChooseReportTypeViewEffect()

    data class NavigateToCreateWebViewReport(
        val reportType: ReportType,
        val mapCameraPosition: GeoPoint?
    ) : ChooseReportTypeViewEffect()

    data class NavigateToVerifyPhone(
        val analyticsSource: String
    ) : ChooseReportTypeViewEffect()
}
