/*
 * Pairs each tracker variant with a broadcast action string for geolocation tracking.
 */
package app.tracking

enum class GeolocationAction(val action: String) {
    EvvoVel("cl.lorviria.evvovel.GEOLOCATION_TRACKER_BROADCAST"),
    BradeTra("cl.lorviria.bradetra.GEOLOCATION_TRACKER_BROADCAST")
}
