/*
 * Gives the distance in meters between two Coordinates, returning 0 at once for equal points.
 */
package location

import geo.Coordinates

class DistanceCalculator {
    fun distanceBetween(location1: Coordinates, location2: Coordinates): Float {
        return if (location1 == location2) {
            0f
        } else {
            with(LocationConverter) {
                // The provider name only labels the temporary Location objects.
                location1.toLocation("custom").distanceTo(location2.toLocation("custom"))
            }
        }
    }
}
