/*
 * Events that feed the address save screen, carrying resolved address text, a location with its
 * zoom level, raw coordinates or a loaded address with its flow, plus two payload-free markers.
 */
package cl.lorviria.useraddresses.presentation.save

import app.address.UserAddress.Location as Location2
import map.model.GeoPoint

internal sealed interface SaveEvent {

    data class FormattedAddressLoaded(val formattedAddress: String) : SaveEvent

    data class AddressLocationUpdated(val addressLocation: Location2, val zoomLevel: Float) : SaveEvent

    data class CoordinatesUpdated(val coordinates: GeoPoint) : SaveEvent

    data class UserAddressLoaded(
        val userAddressFlow: UserAddressFlow,
        val addressDetail: String
    ) : SaveEvent

    object Idle : SaveEvent

    object Cleared : SaveEvent

    /**
     * Equality with the Idle singleton, so any data-class event, whatever its contents, returns
     * false.
     */
    fun isIdle(): Boolean = this == Idle

}
