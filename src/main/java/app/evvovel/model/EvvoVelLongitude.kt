/*
 * Wraps a longitude as a Double, with no range check.
 */
package app.evvovel.model

@JvmInline
value class EvvoVelLongitude(val value: Double)
