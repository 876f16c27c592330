/*
 * Keeps the cached flag in memory only; it starts out null.
 */
package godmode

import godmode.GodModeChecker.GodModeCache

class MemoryGodModeCache : GodModeCache {
    private var cachedValue: Boolean? = null
    override fun setCachedValue(value: Boolean?) {
        cachedValue = value
    }

    override fun getCachedValue(): Boolean? = cachedValue
}
