/*
 * Contract for saving, syncing and deleting reports and their media items. Local work on
 * OfflineReport and OfflineReportMediaItem sits beside remote creation and update. Legacy Report
 * operations come in both suspending and callback forms.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.CreatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.UpdatedReportData
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.OfflineReport
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import result.DeletedItemsCount
import result.ResultCallback

interface ReportAdminRepository {
    suspend fun save(report: OfflineReport): Boolean
    suspend fun updateSynced(report: OfflineReport): Boolean
    suspend fun getAll(): List<OfflineReport>
    suspend fun getNotSynced(): List<OfflineReport>
    /**
     * createRemotely is overloaded for OfflineReport and Report, and both overloads return
     * CreatedReportData directly.
     */
    suspend fun createRemotely(id: Int, report: OfflineReport): CreatedReportData
    suspend fun legacyCreateRemotely(id: Int, report: Report): CreatedReportData
    /**
     * The non-suspending twin of the line above returns nothing and hands either CreatedReportData
     * or an HttpError to the callback.
     */
    fun legacyCreateRemotely(id: Int, report: Report, callback: ResultCallback<CreatedReportData, HttpError>)
    suspend fun createRemotely(id: Int, report: Report): CreatedReportData
    fun legacySaveLocally(report: Report)
    suspend fun legacyUpdateRemotely(report: Report): UpdatedReportData
    fun legacyUpdateRemotely(report: Report, callback: ResultCallback<UpdatedReportData, HttpError>)
    suspend fun saveMediaItems(items: List<OfflineReportMediaItem>): List<OfflineReportMediaItem>
    suspend fun getOfflineMediaNotSynced(): List<OfflineReportMediaItem>
    suspend fun updateSyncedMediaItem(item: OfflineReportMediaItem): Boolean
    suspend fun anyOfflineMediaNotSynced(): Boolean
    suspend fun getOfflineMediaByReportUuid(reportUuid: String): List<OfflineReportMediaItem>
    suspend fun deleteOfflineMediaItem(reportId: Long): Boolean
    /**
     * This is one of the few non-suspending members here, and it reports no outcome to the caller.
     */
    fun legacyDeleteReportsWithIdZero()
    /**
     * Unlike the Boolean-returning writes, this returns a DeletedItemsCount.
     */
    suspend fun deleteOfflineReportsCompletelySynced(): DeletedItemsCount
    suspend fun anyOfflineReportNotSynced(): Boolean
}
