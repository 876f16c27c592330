package ads.google

import ads.AdLoadState

/**
 * Helper for resolving GoogleAdItem from AdLoadState.
 */
object AdItemResolver {
    /**
     * Returns null when the loaded item is not a GoogleAdItem.
     */
    fun <T> AdLoadState.Loaded<T>.toGoogleAdItem(): GoogleAdItem? {
        val item = this.item
        return item as? GoogleAdItem
    }
}
