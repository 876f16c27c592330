/*
 * Extension functions that convert between the Android Location, the address model's Location,
 * Coordinates and GeoPoint by copying latitude and longitude.
 */
package app.location4

import app.address.UserAddress
import android.location.Location
import geo.Coordinates
import map.model.GeoPoint

object LocationMapper {

	/**
	 * Compares coordinates as exact doubles and ignores accuracy and time; a null other gives
	 * false.
	 */
	fun Location.isSameLocation(other: Location?): Boolean = other?.let {
		latitude == other.latitude && longitude == other.longitude
	} ?: false

	fun UserAddress.Location.toCoordinates() =
		Coordinates(latitude, longitude)

	fun UserAddress.Location.toGeoPoint() = GeoPoint(
		latitude = latitude,
		longitude = longitude,
	)

	fun Location.toLatLng(): UserAddress.Location = UserAddress.Location(
		latitude = latitude,
		longitude = longitude,
	)

	fun Coordinates.fromCoordinates() =
		UserAddress.Location(
			latitude = latitude,
			longitude = longitude,
		)

	fun GeoPoint.fromGeoPoint() = UserAddress.Location(
		latitude = latitude,
		longitude = longitude,
	)
}
