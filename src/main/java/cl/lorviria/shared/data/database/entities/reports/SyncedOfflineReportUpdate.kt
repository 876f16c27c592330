/*
 * Records a local uuid, its matching remote uuid and a Long syncedAt value.
 */
package cl.lorviria.shared.data.database.entities.reports

data class SyncedOfflineReportUpdate(
    val localUuid: String,
    val remoteUuid: String,
    val syncedAt: Long
)
