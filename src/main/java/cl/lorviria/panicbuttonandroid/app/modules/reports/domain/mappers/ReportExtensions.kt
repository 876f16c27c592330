/*
 * Builds an OfflineReport from a stored Report, turning its integer flags into booleans with
 * intToBoolean and grouping the coordinates and author fields into nested OfflineReport values.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.mappers

import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.OfflineReport
import util2.intToBoolean

/**
 * The caller supplies the local UUID and creation time, which the Report does not hold; remoteId
 * defaults to null and goes into syncedAtTimestamp.
 */
fun Report.toOfflineReport(localUuid: String, createdAt: Long, remoteId: Long? = null): OfflineReport {
    val report = this
    // Report coordinates keep the report's accuracy, while GPS coordinates get a fixed accuracy of
    // 0.0; privateReport, subscribed and hasRestrictedComments pass through as they are.
    return OfflineReport(
        localUuid = localUuid,
        remoteUuid = report.uuid,
        reportTypeId = report.type,
        title = report.title,
        description = report.description,
        address = report.location,
        createdAtTimestamp = createdAt,
        shouldNotifyNeighbours = report.notifyNeighbours.intToBoolean(),
        isVisible = report.visible.intToBoolean(),
        isConfirmed = report.confirmed.intToBoolean(),
        isAnonymous = report.anonymous.intToBoolean(),
        isPrivate = report.privateReport,
        isSeen = report.seen.intToBoolean(),
        isSubscribed = report.subscribed,
        hasRestrictedComments = report.hasRestrictedComments,
        reportLocation = OfflineReport.Location(report.latitude, report.longitude, report.accuracy),
        deviceLocation = OfflineReport.Location(report.latGps, report.longGps, 0.0),
        shareUrl = report.shareUrl,
        sharesCount = report.sharesCounter,
        syncedAtTimestamp = remoteId,
        authorUser = OfflineReport.AuthorUser(report.user.id, report.user.uuid, report.isModerator)
    )
}
