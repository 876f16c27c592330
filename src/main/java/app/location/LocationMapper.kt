/*
 * Builds a domain location sample from an Android Location, wrapping latitude, longitude and
 * accuracy in domain value types while altitude and provider pass through unchanged.
 */
package app.location

import android.location.Location
import domain.bradetra.BradeTraAccuracy
import domain.bradetra.BradeTraLatitude
import domain.bradetra.BradeTraLocation
import domain.bradetra.BradeTraLongitude

/**
 * Maps framework Locations into domain samples using value classes.
 */
internal object LocationMapper {

    /**
     * The timestamp defaults to the current UTC epoch seconds at the moment of the call, not to
     * the fix time held in the Location.
     */
    fun toSample(location: Location, timestamp: Long = EpochClock.nowEpochSeconds()): BradeTraLocation = with(location) {
        val lat = BradeTraLatitude(latitude)
        val lon = BradeTraLongitude(longitude)
        val alt = altitude
        val acc = BradeTraAccuracy(accuracy)
        val provider = provider

        return BradeTraLocation(
            latitude = lat,
            longitude = lon,
            horizontalAccuracy = acc,
            altitude = alt,
            rawProvider = provider,
            rawCreatedAt = timestamp
        )
    }
}
