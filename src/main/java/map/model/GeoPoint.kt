/*
 * Serializable latitude/longitude pair with data-class equality, printed as "[latitude,
 * longitude]".
 */
package map.model

import java.io.Serializable

data class GeoPoint(
    val latitude: Double,
    val longitude: Double
) : Serializable {

    override fun toString() = "[$latitude, $longitude]"

    companion object
}
