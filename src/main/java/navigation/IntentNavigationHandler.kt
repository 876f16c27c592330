/*
 * Starts an IntentAction's intent with the injected context and returns true. Other action types
 * or a null intent return false, and exceptions from startActivity reach the caller.
 */
package navigation

import android.content.Context
import app.deeplinks.DeepLinkAction

/**
 * Handler for intent-based navigation actions.
 */
internal class IntentNavigationHandler(
    private val context: Context
) : NavigationHandler {

    override fun handle(navigation: DeepLinkAction): Boolean {
        return when (navigation) {
            is DeepLinkAction.IntentAction -> {
                navigation.intent?.let { intent ->
                    context.startActivity(intent)
                    true
                } ?: false
            }
            else -> false
        }
    }

}
