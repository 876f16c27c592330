/*
 * Defines the closed set of actions for the home map section: plain notifications of view events,
 * Request actions that carry a requestTag string, and Send actions that carry a typed result
 * object. Because the class is sealed, a `when` over these actions can be exhaustive, so adding a
 * subclass makes such handlers fail to compile until they cover it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import android.os.Bundle
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionViewType
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapObserver
import map.model.GeoPoint

sealed class HomeMapSectionAction {
    /**
     * Holds no data, so one shared singleton instance serves every dispatch, and equality is by
     * identity.
     */
    object NotifyMapSectionViewCreated : HomeMapSectionAction()

    data class NotifySearchViewSelected(val currentSection: HomeMapSectionItem) : HomeMapSectionAction()

    data class NotifyMapSectionViewTypeSelected(
        val currentSection: HomeMapSectionItem,
        val currentSectionViewType: HomeMapSectionViewType
    ) : HomeMapSectionAction()

    data class NotifyMapSectionSelected(
        val selectedSection: HomeMapSectionItem
    ) : HomeMapSectionAction()

    /**
     * Both fields are nullable, so handlers must accept an intent that has no extras, no data
     * string, or neither.
     */
    data class NotifyNewIntent(
        val intentExtras: Bundle?,
        val dataString: String?
    ) : HomeMapSectionAction()

    object NotifyReportLocationHasExceededLimit : HomeMapSectionAction()

    data class RequestMapViewZoom(val requestTag: String) : HomeMapSectionAction()

    data class SendRequestedMapViewZoom(val mapViewZoom: RequestedMapViewZoom) : HomeMapSectionAction()

    /**
     * Besides the tag, this request carries the current coordinates and zoom level.
     */
    data class RequestMustFetchReportsInfo(
        val requestTag: String,
        val currentCoordinates: GeoPoint,
        val currentZoom: Float
    ) : HomeMapSectionAction()

    data class SendMustFetchReportsRequestedInfo(
        val requestedVisibleRadius: MustFetchReportsRequestInfo
    ) : HomeMapSectionAction()

    data class RequestInfoToFetchReports(val requestTag: String) : HomeMapSectionAction()

    data class SendRequestedInfoToFetchReports(val requestInfo: FetchReportsRequestInfo) :
        HomeMapSectionAction()

    data class SendRequestedInfoToSearch(val searchRequestInfo: SearchRequestInfo) : HomeMapSectionAction()

    /**
     * Passes the observer instance itself; the unsubscribe action below takes the same MapObserver
     * type.
     */
    data class RequestSubscribeToMapView(val mapObserver: MapObserver) : HomeMapSectionAction()

    data class RequestUnsubscribeFromMapView(val mapObserver: MapObserver) : HomeMapSectionAction()
}
