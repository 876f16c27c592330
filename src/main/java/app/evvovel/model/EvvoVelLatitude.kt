/*
 * Wraps a latitude as a Double, with no range check.
 */
package app.evvovel.model

@JvmInline
value class EvvoVelLatitude(val value: Double)
