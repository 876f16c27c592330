/*
 * Converts report data between database entities, the shared offline report model, domain result
 * models and network request and response types. Offline reports and their author users go back
 * and forth between OfflineReportEntity and OfflineReport. Media items flow from images to save,
 * into the shared model, and to and from their entity rows. Offline and online reports both become
 * the same create request body, differing in creation mode, local uuid and media. API responses
 * become CreatedReportData, which then feeds the synced online or synced offline result types.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.CreateReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.CreateReportRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.CreatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportImageToSave
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.SyncedOfflineReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.SyncedOnlineReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.UpdatedReportData
import cl.lorviria.shared.data.database.entities.reports.OfflineReportEntity
import cl.lorviria.shared.data.database.entities.reports.OfflineReportMediaItemEntity
import cl.lorviria.shared.data.database.entities.reports.OfflineReportUser
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.SyncedOfflineReportUpdate
import cl.lorviria.shared.data.models.reports.OfflineReport
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import util2.FileUtils
import util2.booleanToInt
import util2.intToBoolean

/**
 * The device location has no stored accuracy, so it comes back as 0.0. mediaItems is not passed,
 * so it takes whatever the OfflineReport constructor defaults to.
 */
fun OfflineReportEntity.toOfflineReport(): OfflineReport = OfflineReport(
    localUuid = localUuid,
    remoteUuid = remoteUuid,
    reportTypeId = reportTypeId,
    title = title,
    description = description,
    address = address,
    createdAtTimestamp = createdAt,
    shouldNotifyNeighbours = shouldNotifyNeighbours,
    isVisible = isVisible,
    isConfirmed = isConfirmed,
    isAnonymous = isAnonymous,
    isPrivate = isPrivate,
    sharesCount = sharesCount,
    reportLocation = OfflineReport.Location(
        latitude = reportLatitude,
        longitude = reportLongitude,
        accuracy = reportCoordinatesAccuracy
    ),
    deviceLocation = OfflineReport.Location(
        latitude = deviceLatitude,
        longitude = deviceLongitude,
        accuracy = 0.0
    ),
    isSeen = isSeen,
    isSubscribed = isSubscribed,
    hasRestrictedComments = hasRestrictedComments,
    shareUrl = shareUrl,
    syncedAtTimestamp = syncedAt,
    authorUser = user.toAuthorUser(),
)

/**
 * A null reportTypeId is stored as -1. Device accuracy and media items are not written here, so
 * reading the entity back loses them.
 */
fun OfflineReport.toOfflineReportEntity(): OfflineReportEntity = OfflineReportEntity(
    localUuid = localUuid,
    remoteUuid = remoteUuid,
    reportTypeId = reportTypeId ?: -1,
    title = title,
    description = description,
    address = address,
    createdAt = createdAtTimestamp,
    shouldNotifyNeighbours = shouldNotifyNeighbours,
    isVisible = isVisible,
    isConfirmed = isConfirmed,
    isAnonymous = isAnonymous,
    isPrivate = isPrivate,
    sharesCount = sharesCount,
    reportLatitude = reportLocation.latitude,
    reportLongitude = reportLocation.longitude,
    reportCoordinatesAccuracy = reportLocation.accuracy,
    deviceLatitude = deviceLocation.latitude,
    deviceLongitude = deviceLocation.longitude,
    isSeen = isSeen,
    isSubscribed = isSubscribed,
    hasRestrictedComments = hasRestrictedComments,
    shareUrl = shareUrl,
    syncedAt = syncedAtTimestamp,
    user = authorUser.toOfflineReportUser()
)

/**
 * localId and syncedAt default to null. The list version below always leaves them null and sets
 * only the report uuid and the file fields.
 */
fun ReportImageToSave.toOfflineReportMediaItem(
    reportLocalUuid: String,
    localId: Long? = null,
    syncedAt: Long? = null
): OfflineReportMediaItem = OfflineReportMediaItem(
    reportLocalUuid = reportLocalUuid,
    localId = localId,
    filePath = filePath,
    fileName = fileName,
    syncedAt = syncedAt
)

/**
 * Every image is tied to the same report local uuid.
 */
fun List<ReportImageToSave>.toOfflineReportMediaItems(
    reportLocalUuid: String
): List<OfflineReportMediaItem> = map { it.toOfflineReportMediaItem(reportLocalUuid) }

/**
 * The name comes from filePath through FileUtils. It can be null, which toCreateReportMedia
 * handles by falling back to fileName.
 */
fun OfflineReportMediaItem.getFileNameWithExtension(): String? = FileUtils.getFileName(
    filePath
)

/**
 * The entity's id becomes the model's localId, so items read from the database always have a
 * non-null localId.
 */
fun OfflineReportMediaItemEntity.toOfflineReportMediaItem(): OfflineReportMediaItem =
    OfflineReportMediaItem(
        localId = id,
        reportLocalUuid = reportLocalUuid,
        fileName = fileName,
        filePath = filePath,
        syncedAt = syncedAt
    )

fun List<OfflineReportMediaItemEntity>.toOfflineReportMediaItems(): List<OfflineReportMediaItem> =
    map { it.toOfflineReportMediaItem() }

/**
 * A null localId is replaced by defaultLocalId, which is 0 unless given. For example, localId null
 * gives an entity with id 0, while localId 7 keeps id 7.
 */
fun OfflineReportMediaItem.toOfflineReportMediaItemEntity(defaultLocalId: Long = 0): OfflineReportMediaItemEntity =
    OfflineReportMediaItemEntity(
        id = localId ?: defaultLocalId,
        reportLocalUuid = reportLocalUuid,
        fileName = fileName,
        filePath = filePath,
        syncedAt = syncedAt
    )

/**
 * The same defaultLocalId applies to every item whose localId is null.
 */
fun List<OfflineReportMediaItem>.toOfflineReportMediaItemEntities(defaultLocalId: Long = 0): List<OfflineReportMediaItemEntity> =
    map { it.toOfflineReportMediaItemEntity(defaultLocalId) }

/**
 * Renames id to userId and uuid to userUuid. toAuthorUser below is the exact inverse.
 */
fun OfflineReport.AuthorUser.toOfflineReportUser(): OfflineReportUser = OfflineReportUser(
    userId = id,
    userUuid = uuid,
    isModerator = isModerator
)

fun OfflineReportUser.toAuthorUser(): OfflineReport.AuthorUser = OfflineReport.AuthorUser(
    id = userId,
    uuid = userUuid,
    isModerator = isModerator
)

fun OfflineReportMediaItem.toCreateReportMedia(): CreateReportRequestBody.Media {
    // Prefers the name taken from filePath. If that gives null, the stored fileName is sent
    // instead.
    return CreateReportRequestBody.Media(nameWithExtension = getFileNameWithExtension() ?: fileName)
}

fun OfflineReport.toCreateReportRequestBody(version: Int): CreateReportRequestBody {
    // Sent with OFFLINE creation mode and the local uuid. A null reportTypeId becomes -1, a null
    // address becomes an empty string, and isConfirmed becomes 1 or 0. The version argument goes
    // into the userId field, and a null mediaItems list stays null rather than empty.
    return CreateReportRequestBody(
        localUuid = localUuid,
        creationMode = Report.CreationMode.OFFLINE.rawValue,
        reportTypeId = reportTypeId ?: -1,
        title = title,
        description = description,
        imageUrl = null,
        shouldNotifyNeighbours = shouldNotifyNeighbours,
        reportLatitude = reportLocation.latitude,
        reportLongitude = reportLocation.longitude,
        reportCoordinatesAccuracy = reportLocation.accuracy,
        address = address.orEmpty(),
        rawIsConfirmed = isConfirmed.booleanToInt(),
        deviceLatitude = deviceLocation.latitude,
        deviceLongitude = deviceLocation.longitude,
        isPrivate = isPrivate,
        mediaItems = mediaItems?.map { it.toCreateReportMedia() },
        userId = version,
        isAnonymous = isAnonymous
    )
}

fun CreateReportResponse.toCreatedReportData(): CreatedReportData {
    // The response's isCompaniesService flag becomes hasCompaniesInArea.
    return CreatedReportData(
        reportId = reportId,
        reportUuid = reportUuid,
        shareUrl = shareUrl,
        hasCompaniesInArea = isCompaniesService
    )
}

fun PostReportResponse.toCreatedReportData(): CreatedReportData {
    // This response carries no uuid, so reportUuid is null. Results built from it, such as those
    // from toSyncedOnlineReportData, get a null remote uuid.
    return CreatedReportData(
        reportId = reportId,
        reportUuid = null,
        shareUrl = shareUrl,
        hasCompaniesInArea = hasCompaniesInArea
    )
}

fun CreatedReportData.toSyncedOnlineReportData(): SyncedOnlineReportData =
    SyncedOnlineReportData(
        reportId = reportId,
        reportRemoteUuid = reportUuid
    )

/**
 * Precondition: the report must already have remoteUuid and syncedAtTimestamp. If either is null,
 * an IllegalArgumentException naming that field is thrown.
 */
fun OfflineReport.toSyncedOfflineReportUpdate(): SyncedOfflineReportUpdate =
    SyncedOfflineReportUpdate(
        localUuid = localUuid,
        remoteUuid = remoteUuid ?: throw IllegalArgumentException("remoteUuid"),
        syncedAt = syncedAtTimestamp ?: throw IllegalArgumentException("syncedAtTimestamp")
    )

/**
 * The caller supplies the local uuid and the sync time. reportRemoteUuid is null when the data
 * came from a PostReportResponse.
 */
fun CreatedReportData.toSyncedOfflineReportData(
    localUuid: String,
    syncedAtTimestamp: Long
): SyncedOfflineReportData =
    SyncedOfflineReportData(
        reportId = reportId,
        reportLocalUuid = localUuid,
        reportRemoteUuid = reportUuid,
        syncedAt = syncedAtTimestamp
    )

fun Report.toCreateReportRequestBody(version: Int): CreateReportRequestBody {
    // Online mode sends no local uuid and an empty media list. The legacy int notifyNeighbours is
    // turned into a Boolean, while confirmed is passed through as the raw int.
    return CreateReportRequestBody(
        localUuid = null,
        creationMode = Report.CreationMode.ONLINE.rawValue,
        reportTypeId = type,
        title = title,
        description = description,
        imageUrl = null,
        shouldNotifyNeighbours = notifyNeighbours.intToBoolean(),
        reportLatitude = latitude,
        reportLongitude = longitude,
        reportCoordinatesAccuracy = accuracy,
        address = location,
        rawIsConfirmed = confirmed,
        deviceLatitude = latGps,
        deviceLongitude = longGps,
        isPrivate = privateReport,
        mediaItems = emptyList(),
        userId = version,
        isAnonymous = isReportAnonymous
    )
}

/**
 * Only the report id is kept from the edit response.
 */
fun EditReportResponse.toUpdatedReportData(): UpdatedReportData {
    return UpdatedReportData(
        reportId = reportId
    )
}
