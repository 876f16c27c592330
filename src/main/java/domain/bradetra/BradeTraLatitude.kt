/*
 * Gives a Double latitude its own type, distinct from longitude.
 */
package domain.bradetra

@JvmInline
value class BradeTraLatitude(val value: Double)
