/*
 * Keeps strategies in registration order in a shared object. findStrategy returns the first
 * strategy that lists the category and whose canHandle2 accepts the uri, or null if none does.
 * Registering a strategy twice keeps both entries, but only the first can ever be returned.
 */
package app.deeplinks

import android.net.Uri

object DeepLinkStrategyRegistry {

    private val strategies = mutableListOf<DeepLinkStrategy>()

    fun findStrategy(deepLinkUri: Uri, deepLinkCategory: DeepLinkCategory): DeepLinkStrategy? {
        return strategies.filter {
            deepLinkCategory in it.categories
        }.firstOrNull { strategy ->
            strategy.canHandle2(deepLinkUri)
        }
    }

    fun registerStrategies(vararg deepLinkStrategies: DeepLinkStrategy) {
        strategies += deepLinkStrategies
    }
}
