/*
 * Carries a report id and a remote UUID that may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

data class SyncedOnlineReportData(val reportId: Long, val reportRemoteUuid: String?)
