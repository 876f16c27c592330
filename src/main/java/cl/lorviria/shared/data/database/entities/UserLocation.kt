/*
 * Records one position fix: coordinates, elevation, horizontal accuracy and its time in
 * milliseconds.
 */
package cl.lorviria.shared.data.database.entities

data class UserLocation(
    var id: Int? = null,
    val latitude: Double,
    val longitude: Double,
    val elevation: Double,
    val horizontalAccuracy: Double,
    val dateInMillis:Long
)
