/*
 * Keeps at most limit ads in memory, each stored under a random key while remembering the
 * identifier it was requested with.
 */
package ads.google

import ads.AdCacheEntry
import ads.AdCacheItem
import ads.AdCacheStrategy
import timber.log.Timber
import java.util.UUID

class LimitedAdCacheStrategy(private val limit: Int) : AdCacheStrategy {
    private val items = mutableListOf<AdCacheEntry>()

    init {
        Timber.tag("AdCacheStrategy").d("Limit: $limit")
    }

    private fun newCacheKey(): String = UUID.randomUUID().toString()

    override fun add(adItem: AdCacheItem<*>): Boolean {
        if (isFull()) {
            return false
        }
        // The lookup id goes into ids while the stored item gets a fresh UUID, so repeated adds
        // under one id make separate entries.
        val result = items.add(
            AdCacheEntry(
                listOf(adItem.identifier),
                adItem.withIdentifier(newCacheKey())
            )
        )
        Timber.tag("AdCacheStrategy").d("Current cache size {${items.size}} (after item added to cache)")
        return result
    }

    override fun clear() {
        Timber.tag("AdCacheStrategy").d("adItems to destroy (${items.mapNotNull { it.item.rawValue }.size})")
        items.mapNotNull { it.item as? GoogleAdItem }.forEach { it.rawValue.destroy() }
        items.clear()
    }

    /**
     * With limit 2, two stored entries make this true and add returns false; a limit of zero or
     * less keeps the cache full.
     */
    override fun isFull(): Boolean = items.size >= limit

    /**
     * Duplicates resolve to the oldest entry, re-keyed to the requested id.
     */
    override fun find(id: String): AdCacheItem<*>? =
        items.firstOrNull { id in it.ids }?.item?.withIdentifier(id)

    companion object
}
