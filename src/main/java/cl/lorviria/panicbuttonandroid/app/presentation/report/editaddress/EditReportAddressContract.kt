/*
 * Defines the view and presenter pair for the screen that edits a report's address on a map. The
 * presenter receives lifecycle, map, permission, location and text input events. It answers by
 * calling back into the view to render suggestions, move the camera, toggle the submit button and
 * set the screen's result. The view also supplies the context, the coroutine scope and the current
 * camera position that the presenter needs.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress

import android.content.Context
import android.location.Location
import android.os.Bundle
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CreateReportFlowSource
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion
import cl.lorviria.shared.data.database.entities.reports.Report
import kotlinx.coroutines.CoroutineScope
import map.model.GeoPoint
import map.model.RenderMode
import settings.map.MapSettings

interface EditReportAddressContract {

    interface View {

        fun isAddressCloseIconVisible(isVisible: Boolean)

        fun renderSuggestions(suggestions: List<PlacesSuggestion>)

        fun renderSuggestionsError()

        fun setReportPin(report: Report?)

        fun updateAddressText(addressText: String, isLastKnownLocationAddress: Boolean)

        fun updateAddressInputView(addressText: String?)

        fun updateCameraPosition(latitude: Double, longitude: Double, animate: Boolean)

        fun updateCameraPosition(position: GeoPoint, animate: Boolean)

        /**
         * Every argument is nullable, so a result can be set without coordinates, an address or a
         * flow source.
         */
        fun setResultWith(
            latitude: Double?,
            longitude: Double?,
            address: String?,
            flowSource: CreateReportFlowSource?
        )

        fun isSubmitButtonEnabled(isEnabled: Boolean)

        fun locationPermissionsGranted(): Boolean

        fun requestLocationPermission()

        fun subscribeToLocationChanges()

        fun unsubscribeFromLocationChanges()

        /**
         * Returns null when the view has no camera position to give; the presenter's
         * onCameraPositionFetched accepts the same nullable type.
         */
        fun getCurrentCameraPosition() : GeoPoint?

        fun updateViewLabelsBySafeCamFlow()

        fun updateMapType(mapPreferences: RenderMode)

        /**
         * Lets the presenter run coroutines in a scope that the view provides instead of one it
         * owns.
         */
        fun getWorkScope(): CoroutineScope

        fun getCurrentContext() : Context
    }

    interface Presenter {

        val currentMapPreferences: MapSettings

        fun onPreviewItemClicked(address: String)

        fun isPositionWithinTheLimit(context: Context, location: Location): Boolean

        fun onSuggestionsQuerySubmitted(query: String)

        fun onLocationPermissionsGranted()

        fun onMapViewReady()

        fun onMyLocationViewClicked()

        fun calculateAddressFromLocation(latitude: Double, longitude: Double)

        fun onAddressTextUpdating(address: String)

        fun onSubscribedLocationReceived(location: Location?)

        fun onCameraPositionFetched(position: GeoPoint?)

        fun onViewCreated(savedInstanceState: Bundle?)

        fun onViewsBound()

        fun onSubmitButtonClicked()

        fun onAddressInputViewTextChanged(text: CharSequence?)

        fun onViewResumed()

        fun onViewPaused()
    }

    /**
     * String keys for passing the report, its address, the flow source and a require-user-location
     * flag between screens.
     */
    companion object {
        const val EXTRA_REPORT = "EXTRA_REPORT"
        const val EXTRA_REPORT_ADDRESS = "EXTRA_REPORT_ADDRESS"
        const val EXTRA_FLOW_SOURCE = "EXTRA_FLOW_SOURCE"
        const val EXTRA_REQUIRE_USER_LOCATION = "EXTRA_REQUIRE_USER_LOCATION"
    }
}
