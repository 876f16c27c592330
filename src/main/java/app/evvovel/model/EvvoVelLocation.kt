/*
 * Pairs a typed latitude and longitude; equality compares both.
 */
package app.evvovel.model

data class EvvoVelLocation(
    val latitude: EvvoVelLatitude,
    val longitude: EvvoVelLongitude,
)
