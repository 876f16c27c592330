/*
 * Signals that geocoding found no address with both latitude and longitude.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location

class InvalidGeocodingResultException : Exception()
