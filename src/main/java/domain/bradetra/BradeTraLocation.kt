/*
 * Holds one location fix: typed coordinates, optional accuracy, altitude, provider, and a Long
 * creation stamp.
 */
package domain.bradetra

data class BradeTraLocation(
	val latitude: BradeTraLatitude,
	val longitude: BradeTraLongitude,
	val horizontalAccuracy: BradeTraAccuracy?,
	val altitude: Double?,
	val rawProvider: String?,
	val rawCreatedAt: Long
)
