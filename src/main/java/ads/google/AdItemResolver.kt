package ads.google

import ads.AdLoadState

/**
 * Helper for resolving GoogleAdItem from AdLoadState.
 */
object AdItemResolver {
    /**
     * Returns null when the loaded item is not a GoogleAdItem.
     */
    fun toGoogleAdItem(state: AdLoadState.Loaded<*>): GoogleAdItem? {
        val item = state.item
        return item as? GoogleAdItem
    }
}
