/*
 * Models a location request as one of three states: permissions being requested, a failure
 * carrying its exception, or a fetched Location.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.location.Location

sealed class RequestLocationState {
    object RequestingPermissions : RequestLocationState()
    data class Error(val exception: Exception) : RequestLocationState()
    data class LocationFetched(val location: Location) : RequestLocationState()
}
