/*
 * Mutable screen state holding a possibly null report and whether messaging its author is allowed.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.detail.model

import cl.lorviria.shared.data.database.entities.reports.Report

data class ReportDetailUiModel(var report: Report?, var canSendDirectMessageToReportAuthor: Boolean)
