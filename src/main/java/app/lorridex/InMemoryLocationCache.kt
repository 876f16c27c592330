/*
 * Process-wide holder for one nullable location, kept only in memory; setting null clears it.
 */
package app.lorridex

import domain.bradetra.BradeTraLocation

object InMemoryLocationCache {

    private var cachedLocation: BradeTraLocation? = null

    fun getLocation() = cachedLocation
    fun setLocation(value: BradeTraLocation?) {
        cachedLocation = value
    }
}
