/*
 * Converts a stored SOS address into a map GeoPoint by copying its latitude and longitude, and
 * turns a null address into a null point.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.utils

import cl.lorviria.shared.data.database.entities.SosAddress
import map.model.GeoPoint

object LocationUtils {
    fun toSSLatLng(address: SosAddress?): GeoPoint? {
        return if (address != null) {
            GeoPoint(latitude = address.latitude, longitude = address.longitude)
        } else {
            null
        }
    }
}
