/*
 * Wraps a Boolean that tells whether a location was saved.
 */
package domain.bradetra

@JvmInline
value class IsLocationSaved(val isSaved: Boolean)
