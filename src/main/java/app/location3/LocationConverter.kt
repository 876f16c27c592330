/*
 * Converts an Android Location into an EvvoVelLocation by wrapping its latitude and longitude in
 * their typed holders.
 */
package app.location3

import android.location.Location
import app.evvovel.model.EvvoVelLatitude
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLongitude

fun Location.toGeoPoint(): EvvoVelLocation {
    return EvvoVelLocation(
            EvvoVelLatitude(latitude),
            EvvoVelLongitude(longitude)
    )
}
