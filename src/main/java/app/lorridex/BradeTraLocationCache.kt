/*
 * Pass-through over the InMemoryLocationCache singleton, so every instance reads and writes the
 * same stored location.
 */
package app.lorridex

import domain.bradetra.BradeTraLocation

class BradeTraLocationCache(
    private val inMemoryLocationCache: InMemoryLocationCache
) {
    fun getLocation() = inMemoryLocationCache.getLocation()
    fun setLocation(location: BradeTraLocation?) = inMemoryLocationCache.setLocation(location)
}
