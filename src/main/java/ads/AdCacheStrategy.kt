/*
 * A bounded store of loaded ads, found by slot identifier.
 */
package ads

interface AdCacheStrategy {
    fun add(adItem: AdCacheItem<*>): Boolean

    fun clear()

    fun isFull(): Boolean

    fun find(id: String): AdCacheItem<*>?
}
