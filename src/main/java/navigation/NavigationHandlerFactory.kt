package navigation

import android.content.Context
import app.deeplinks.DeepLinkAction
import cl.lorviria.panicbuttonandroid.app.R
import browser.BrowserTabConfig
import browser.CustomTabLauncher

/**
 * Factory for creating navigation handlers based on the type of navigation action.
 */
internal object NavigationHandlerFactory {

    /**
     * Creates an appropriate navigation handler based on the navigation target type.
     *
     * @param navigation The navigation action to handle.
     * @param context The Android context.
     * @return The navigation handler for the specified action.
     */
    fun create(
        navigation: DeepLinkAction,
        context: Context
    ): NavigationHandler {
        // No else branch: this compiles only while every DeepLinkAction subtype has a branch here,
        // so adding a subtype forces a new handler choice.
        return when (navigation) {
            is DeepLinkAction.UrlAction -> createUrlHandler(context)
            is DeepLinkAction.IntentAction -> IntentNavigationHandler(context)
            is DeepLinkAction.ActivityNavigation -> ActivityNavigationHandler()
        }
    }

    /**
     * Each call builds a fresh launcher with a fixed toolbar colour.
     */
    private fun createUrlHandler(
        context: Context
    ): BrowserTabNavigationHandler {
        val browserTabConfig = BrowserTabConfig(
            toolbarColorId = R.color.colorPrimary,
            // The launcher opens tabs from the application context.
            addNewTaskFlag = true,
        )

        val customTabLauncher = CustomTabLauncher(
            context = context.applicationContext,
            config = browserTabConfig
        )

        return BrowserTabNavigationHandler(
            browserTabProvider = customTabLauncher
        )
    }
}
