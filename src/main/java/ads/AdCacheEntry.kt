package ads

/**
 * One cached ad and the slot identifiers it was served to.
 */
data class AdCacheEntry(
    val ids: List<String>,
    val item: AdCacheItem<*>,
)
