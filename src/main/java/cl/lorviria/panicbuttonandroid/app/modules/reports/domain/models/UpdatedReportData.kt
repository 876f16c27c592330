/*
 * Wraps a report id; both legacyUpdateRemotely variants in ReportAdminRepository return or deliver
 * it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

data class UpdatedReportData(val reportId: Long)
