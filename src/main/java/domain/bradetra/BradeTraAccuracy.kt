/*
 * Gives a Float accuracy its own type, separate from other floats.
 */
package domain.bradetra

@JvmInline
value class BradeTraAccuracy(val value: Float)
