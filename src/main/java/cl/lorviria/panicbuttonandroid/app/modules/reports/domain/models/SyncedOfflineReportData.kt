/*
 * Carries a report id, its local and nullable remote UUID, and a sync timestamp.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

data class SyncedOfflineReportData(val reportId: Long, val reportLocalUuid: String, val reportRemoteUuid: String?, val syncedAt: Long)
