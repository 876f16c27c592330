/*
 * Carries a report's numeric id, optional UUID and share URL, and a companies-in-area flag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

data class CreatedReportData(val reportId: Long, val reportUuid: String?, val shareUrl: String?, val hasCompaniesInArea: Boolean)
