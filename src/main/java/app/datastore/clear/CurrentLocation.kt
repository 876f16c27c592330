package app.datastore.clear

import android.location.Location
import map.model.GeoPoint

/**
 * The device location shared across screens: the local-broadcast action the location services send
 * a new fix under (extra "extra_location"), the action a geocoded address is sent under, and the
 * fallback position used while no fix is known.
 *
 * The screens name the location action under several names; they all stand for the one action the
 * services broadcast, so that every receiver hears every sender.
 */
object CurrentLocation {

    const val LOCATION_CHANGED_ACTION = "cl.lorviria.panicbuttonandroid.app.LOCATION_CHANGED"
    const val BROADCAST_LOCATION_CHANGED = LOCATION_CHANGED_ACTION
    const val BROADCAST_ACTION = LOCATION_CHANGED_ACTION
    const val ACTION = LOCATION_CHANGED_ACTION
    const val ACTION_LOCATION = LOCATION_CHANGED_ACTION
    const val LOCATION_ACTION = LOCATION_CHANGED_ACTION
    const val ACTION_LOCATION_UPDATED = LOCATION_CHANGED_ACTION
    const val LOCATION_UPDATED_ACTION = LOCATION_CHANGED_ACTION

    const val ADDRESS_UPDATED_ACTION = "cl.lorviria.panicbuttonandroid.app.ADDRESS_UPDATED"

    /** Fallback map position (placeholder: the tree names no value; the code's examples use -33.45). */
    @JvmField
    val DEFAULT_LORVIRIA_LAT_LONG = GeoPoint(-33.45, -70.66)

    @JvmField
    val DEFAULT_POSITION = DEFAULT_LORVIRIA_LAT_LONG

    @JvmField
    val DEFAULT = DEFAULT_LORVIRIA_LAT_LONG

    @JvmField
    val CURRENT_LOCATION_RETRIEVED = DEFAULT_LORVIRIA_LAT_LONG

    val defaultLocation: GeoPoint
        get() = DEFAULT_LORVIRIA_LAT_LONG

    /** The last location known to the app; the default position until a fix is stored. */
    @JvmStatic
    var location: Location = Location("default").apply {
        latitude = DEFAULT_LORVIRIA_LAT_LONG.latitude
        longitude = DEFAULT_LORVIRIA_LAT_LONG.longitude
    }
}
