/*
 * Defines the one action the create-report web screen sends: device coordinates, optional
 * map-camera coordinates and a report type id.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

import map.model.GeoPoint

sealed interface CreateReportWebViewAction {
    data class NotifyCoordinatesAreReady(
        val currentDeviceCoordinates: GeoPoint,
        val mapCameraCoordinates: GeoPoint?,
        val reportTypeId: Int
    ) : CreateReportWebViewAction
}
