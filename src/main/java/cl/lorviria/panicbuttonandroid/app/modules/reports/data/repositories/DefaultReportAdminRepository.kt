/*
 * Implements the report admin repository by sending each call to one of four collaborators: a
 * local data source for offline reports and their media, a remote data source for creating
 * reports, a legacy remote data source, and a legacy report repository. Extension mappers turn
 * local rows into domain models on the way out, and turn models into entities or request bodies on
 * the way in. Counts returned by local operations become booleans through a greater-than-zero
 * check. Callback-based legacy calls wrap the caller's callback so the raw API response is mapped
 * before the caller receives it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostReportResponse
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.DefaultReportsLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.DefaultReportsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.LegacyReportsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toCreateReportRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toCreatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toOfflineReport
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toOfflineReportEntity
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toOfflineReportMediaItemEntities
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toOfflineReportMediaItems
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toSyncedOfflineReportUpdate
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toUpdatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.CreatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.UpdatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.OfflineReport
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import result.DeletedItemsCount
import result.ResultCallback

class DefaultReportAdminRepository(
    private val localDataSource: DefaultReportsLocalDataSource,
    private val remoteDataSource: DefaultReportsRemoteDataSource,
    private val legacyRemoteDataSource: LegacyReportsRemoteDataSource,
    private val legacyReportRepository: ReportsRepository
) :
    ReportAdminRepository {

    /**
     * The result is true only when the count of unsynced media is above zero.
     */
    override suspend fun anyOfflineMediaNotSynced(): Boolean =
        localDataSource.getCountOfNotSyncedMedia() > 0


    override suspend fun anyOfflineReportNotSynced(): Boolean =
        localDataSource.getCountNotSynced() > 0


    /**
     * Both createRemotely overloads build the request body from the report and caseId, then map
     * the response. They differ only in the report type they accept.
     */
    override suspend fun createRemotely(caseId: Int, report: Report): CreatedReportData =
        remoteDataSource
            .create(report.toCreateReportRequestBody(caseId))
            .toCreatedReportData()


    override suspend fun createRemotely(caseId: Int, report: OfflineReport): CreatedReportData =
        remoteDataSource
            .create(report.toCreateReportRequestBody(caseId))
            .toCreatedReportData()


    /**
     * The result is true only if the data source reports at least one deleted row. An unknown
     * localId gives false rather than an error.
     */
    override suspend fun deleteOfflineMediaItem(localId: Long): Boolean =
        localDataSource.deleteMediaItemById(localId) > 0


    /**
     * The deleted count from the data source is returned unchanged.
     */
    override suspend fun deleteOfflineReportsCompletelySynced(): DeletedItemsCount =
        localDataSource.deleteCompletelySynced()


    override suspend fun getAll(): List<OfflineReport> =
        localDataSource.getAll().map { it.toOfflineReport() }


    override suspend fun getNotSynced(): List<OfflineReport> =
        localDataSource.getNotSynced().map { it.toOfflineReport() }


    override suspend fun getOfflineMediaByReportUuid(uuid: String): List<OfflineReportMediaItem> =
        localDataSource.getMediaByOfflineReport(uuid).toOfflineReportMediaItems()


    override suspend fun getOfflineMediaNotSynced(): List<OfflineReportMediaItem> =
        localDataSource.getNotSyncedMedia().toOfflineReportMediaItems()


    override suspend fun legacyCreateRemotely(caseId: Int, report: Report): CreatedReportData =
        legacyRemoteDataSource.create(caseId, report).toCreatedReportData()


    /**
     * In the callback form, mapBy turns the PostReportResponse into CreatedReportData before it
     * reaches the caller. Failures pass through as the same HttpError.
     */
    override fun legacyCreateRemotely(
        caseId: Int,
        report: Report,
        callback: ResultCallback<CreatedReportData, HttpError>
    ) = legacyRemoteDataSource.create(caseId, report, mapBy(
        callback,
        PostReportResponse::toCreatedReportData
    ))


    override fun legacyDeleteReportsWithIdZero() = legacyReportRepository.deleteWithoutId()


    override fun legacySaveLocally(report: Report) = ReportsRepository.save(report)


    override suspend fun legacyUpdateRemotely(report: Report): UpdatedReportData =
        legacyRemoteDataSource
            .update(report)
            .toUpdatedReportData()


    override fun legacyUpdateRemotely(
        report: Report,
        callback: ResultCallback<UpdatedReportData, HttpError>
    ) = legacyRemoteDataSource.update(report, mapBy(
        callback,
        EditReportResponse::toUpdatedReportData
    ))


    /**
     * The save counts as successful when the local save returns a value above zero.
     */
    override suspend fun save(report: OfflineReport): Boolean =
        localDataSource.save(report.toOfflineReportEntity()) > 0


    /**
     * The media items are mapped to entities once, and those same entities are saved.
     */
    override suspend fun saveMediaItems(mediaItems: List<OfflineReportMediaItem>): List<OfflineReportMediaItem> {
        val mappedEntities = mediaItems.toOfflineReportMediaItemEntities()

        localDataSource.saveMediaItems(mappedEntities)

        // The returned list is built from the entities mapped before saving. Whatever
        // saveMediaItems returns is not used.
        return mappedEntities.toOfflineReportMediaItems()
    }


    /**
     * The report is mapped to a synced-update value, and a returned count above zero counts as
     * success.
     */
    override suspend fun updateSynced(report: OfflineReport): Boolean =
        localDataSource.updateSynced(report.toSyncedOfflineReportUpdate()) > 0


    /**
     * Both localId and syncedAt must be non-null. If either is null, the method returns false
     * without calling the data source. For example, an item with localId 5 and a null syncedAt
     * gives false.
     */
    override suspend fun updateSyncedMediaItem(item: OfflineReportMediaItem): Boolean {
        val localId = item.localId ?: return false
        val syncedAt = item.syncedAt ?: return false

        return localDataSource.updateSyncedMediaItem(
            id = localId,
            syncedId = syncedAt
        ) > 0
    }


    /**
     * Adapts a caller's callback to an API response type. onSuccess applies map to the raw
     * response before forwarding it, and onFailure forwards the error unchanged. Both
     * callback-based legacy methods use it, so the legacy data source works with responses while
     * callers receive domain models.
     */
    private fun <TModel, TApiResponse> mapBy(
        callback: ResultCallback<TModel, HttpError>,
        map: TApiResponse.() -> TModel
    ): ResultCallback<TApiResponse, HttpError> = object :
        ResultCallback<TApiResponse, HttpError> {

        override fun onSuccess(value: TApiResponse) = callback.onSuccess(map(value))

        override fun onFailure(error: HttpError) = callback.onFailure(error)
    }
}
