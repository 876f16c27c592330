/*
 * Defines the events the home reports screen sends: three lifecycle notifications and a request
 * for static markers near the camera and user.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

import map.model.GeoPoint

sealed interface HomeReportsAction {
    object NotifyViewResumed : HomeReportsAction
    object NotifyViewDestroyed : HomeReportsAction
    object NotifyViewCreated : HomeReportsAction

    data class RequestStaticMarkers(
        val mapCameraCoordinates: GeoPoint,
        val userCoordinates: GeoPoint
    ) : HomeReportsAction
}
