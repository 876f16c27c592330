/*
 * Requests a web link for creating a report from the web report service and maps the raw response
 * to a ResultWrapper through CreateReportWebLinkExtensions.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.reports.CreateReportWebLink
import cl.lorviria.panicbuttonandroid.app.domain.reports.CreateReportWebLinkExtensions
import map.model.GeoPoint
import app.net.socket.WebReportService

class GetWebReportLink(
    private val service: WebReportService
) {
    suspend operator fun invoke(
        reportUuid: String,
        reportTypeId: Int,
        location: GeoPoint?,
        fallbackLocation: GeoPoint?
    ): ResultWrapper<CreateReportWebLink> {
        // The fallback is used only when location is null; with location null and fallback P, both
        // location arguments sent to the service are P.
        val resolvedLocation = location ?: fallbackLocation
        // with brings the toCreateReportWebLinkResult extension into scope for the service
        // response.
        return with(CreateReportWebLinkExtensions) {
            service.getReportCreationLink(
                reportUuid,
                reportTypeId,
                resolvedLocation,
                fallbackLocation
            ).toCreateReportWebLinkResult()
        }
    }
}
