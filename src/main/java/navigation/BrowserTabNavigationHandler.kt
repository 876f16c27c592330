/*
 * Opens a UrlAction's URL through the injected CustomTabLauncher and returns true. Any other
 * action type, or a null URL, returns false and opens nothing.
 */
package navigation

import app.deeplinks.DeepLinkAction
import browser.CustomTabLauncher

/**
 * Handler for browser navigation actions.
 */
internal class BrowserTabNavigationHandler(
    private val browserTabProvider: CustomTabLauncher
) : NavigationHandler {

    override fun handle(navigation: DeepLinkAction): Boolean {
        return when (navigation) {
            is DeepLinkAction.UrlAction -> {
                navigation.url?.let { url ->
                    browserTabProvider.open(url)
                    true
                } ?: false
            }
            else -> false
        }
    }

}
