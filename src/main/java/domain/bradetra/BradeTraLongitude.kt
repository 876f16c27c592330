/*
 * Gives a Double longitude its own type, distinct from latitude.
 */
package domain.bradetra

@JvmInline
value class BradeTraLongitude(val value: Double)
