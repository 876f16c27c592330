package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.mappers

import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.OfflineReport
import util2.intToBoolean

/**
 * Maps a stored report to its offline form. Several int fields pass through intToBoolean, while
 * privateReport, subscribed and hasRestrictedComments are copied unchanged. The GPS location
 * always carries accuracy 0.0, and remoteId stays null unless given.
 */
fun Report.toOfflineReport(localUuid: String, createdAt: Long, remoteId: Long? = null): OfflineReport {
    val report = this
    return OfflineReport(
        localUuid = localUuid,
        uuid = report.uuid,
        reportType = report.type,
        title = report.title,
        description = report.description,
        locationText = report.location,
        createdAt = createdAt,
        notifyNeighbours = report.notifyNeighbours.intToBoolean(),
        visible = report.visible.intToBoolean(),
        confirmed = report.confirmed.intToBoolean(),
        anonymous = report.anonymous.intToBoolean(),
        privateReport = report.privateReport,
        seen = report.seen.intToBoolean(),
        subscribed = report.subscribed,
        hasRestrictedComments = report.hasRestrictedComments,
        location = OfflineReport.Location(report.latitude, report.longitude, report.accuracy),
        gpsCoordinates = OfflineReport.Location(report.latGps, report.longGps, 0.0),
        shareUrl = report.shareUrl,
        sharesCounter = report.sharesCounter,
        remoteId = remoteId,
        authorUser = OfflineReport.AuthorUser(report.user.id, report.user.uuid, report.isModerator)
    )
}
