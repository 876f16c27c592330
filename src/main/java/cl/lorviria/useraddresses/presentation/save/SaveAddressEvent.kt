/*
 * User and system inputs sent to the save-address view model. They cover screen start, map
 * readiness and camera moves, location and permission results, detail text edits, the chosen
 * suggestion, confirm and back.
 */
package cl.lorviria.useraddresses.presentation.save

import android.location.Location
import app.location4.LocationSource
import location.LocationState
import cl.lorviria.useraddresses.presentation.suggestions.SelectedSuggestionItem
import map.model.GeoPoint

sealed interface SaveAddressEvent {

    data class AddressViewSelected(val text: String?) : SaveAddressEvent

    object ScreenStarted : SaveAddressEvent

    /**
     * Carries the starting location together with its source, sent once the map can be used.
     */
    data class NotifyMapViewReady(val initialLocation: Pair<Location, LocationSource>) : SaveAddressEvent

    /**
     * Sent with the new camera centre as a geographic point.
     */
    data class MapViewCameraChanged(
        val coordinates: GeoPoint,
    ) : SaveAddressEvent

    data class RequestedLocationStateChanged(val locationState: LocationState) : SaveAddressEvent

    object CurrentLocationRequested : SaveAddressEvent

    data class AddressDetailChanged(val detailText: String) : SaveAddressEvent

    object ConfirmClicked : SaveAddressEvent

    object BackPressed : SaveAddressEvent

    data class SuggestionItemSelected(
        val suggestionItem: SelectedSuggestionItem,
    ) : SaveAddressEvent

    data class PermissionsRequestChanged(val arePermissionsGranted: Boolean) : SaveAddressEvent
}
