/*
 * Groups the report and its title, description, neighbor-notification flag and operation mode
 * passed to the create report screen.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportOperationMode
import cl.lorviria.shared.data.database.entities.reports.Report

data class CreateReportViewParams(
    val report: Report,
    val title: String?,
    val rawDescription: String?,
    val notifyNeighbors: Boolean,
    val operationMode: ReportOperationMode,
)
