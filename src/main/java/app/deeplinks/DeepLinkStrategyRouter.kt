/*
 * Finds the strategy for a uri and category in two stages. First it checks the strategies that
 * list the category, in registration order, and takes the first whose canHandle accepts the uri.
 * Otherwise it uses the strategy mapped to the category. Both stores live in a shared object, and
 * the two register methods must fill them before resolving.
 */
package app.deeplinks

import android.net.Uri

object DeepLinkStrategyRouter {

    private val strategies = mutableListOf<DeepLinkCategoryStrategy>()
    /**
     * Holds one entry per category. A later registration for the same category replaces the
     * earlier one.
     */
    private val strategiesByCategory = mutableMapOf<DeepLinkCategory, DeepLinkCategoryStrategy>()

    private fun findByCategory(deepLinkCategory: DeepLinkCategory): DeepLinkCategoryStrategy? {
        return strategiesByCategory[deepLinkCategory]
    }

    // Falls back to the strategy registered for the category when no strategy handles the uri
    @Throws(UnsupportedOperationException::class)
    fun resolveStrategy(deepLinkUri: Uri, deepLinkCategory: DeepLinkCategory): DeepLinkCategoryStrategy {
        // Throws only when neither stage finds a strategy, for example for a category that no
        // registered strategy lists.
        return strategies.filter {
            deepLinkCategory in it.categories
        }.firstOrNull { strategy ->
            strategy.canHandle(deepLinkUri)
        } ?: findByCategory(deepLinkCategory)
        ?: throw UnsupportedOperationException("Strategy not found for uri {$deepLinkUri} and category {${deepLinkCategory.name}}")
    }

    fun registerStrategies(vararg deepLinkStrategies: DeepLinkCategoryStrategy) {
        strategies += deepLinkStrategies
    }

    fun registerCategoryStrategies(vararg deepLinkStrategiesByCategory: DeepLinkCategoryStrategy) {
        // A strategy that lists INTERNAL_HTTPS and EXTERNAL_HTTPS is stored under both keys.
        deepLinkStrategiesByCategory.forEach {
            it.categories.forEach { deepLinkCategory ->
                strategiesByCategory[deepLinkCategory] = it
            }
        }
    }
}
