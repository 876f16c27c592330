/*
 * Sends a deep link whose host is "user" and whose first path segment is "setting" to the account
 * settings screen. When the session is not valid, it sends the link to the home screen instead.
 * canHandle filters the link: it must pass isLorviriaUri() and match both the host and the path
 * segment. buildTaskResult then checks the session and reads an optional verifyPhone flag. Either
 * result is returned as a NavigationTask that wraps an IntentAction.
 */
package app.deeplink.strategies

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.home.HomeIntentFactory
import app.ui.util.UriHelper.getFirstPathSegment
import app.ui.util.UriHelper.getQueryParameterIgnoreCase
import app.ui.util.UriHelper.isLorviriaUri
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsNavigation
import cl.lorviria.shared.data.actions.IsUserSessionValid

class AccountSettingsDeepLinkStrategy(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    companion object {
        private const val LORVIRIA_USER_HOST = "user"
        const val LORVIRIA_ACCOUNT_SETTINGS_PATH = "setting"
        private const val LORVIRIA_KEY_VERIFY_PHONE = "verifyPhone"
    }

    override fun canHandle(deepLinkUri: Uri): Boolean {
        return deepLinkUri.isLorviriaUri()
                && deepLinkUri.host == LORVIRIA_USER_HOST
                && deepLinkUri.getFirstPathSegment() == LORVIRIA_ACCOUNT_SETTINGS_PATH
    }

    override suspend fun buildTaskResult(deepLinkUri: Uri): DeepLinkTask {
        // The session is checked before the URI is read, so an invalid session always goes to the
        // HomeIntentFactory intent and the verifyPhone parameter is ignored.
        return if (!isUserSessionValid()) {
            DeepLinkTask.NavigationTask(DeepLinkAction.IntentAction(buildLoginIntent()))
        } else {
            // String.toBoolean() is true only for "true" in any letter case, so "TRUE" gives true
            // while "1" or "yes" give false. A missing parameter or any thrown exception falls
            // back to false.
            val verifyPhone = runCatching {
                deepLinkUri
                    .getQueryParameterIgnoreCase(LORVIRIA_KEY_VERIFY_PHONE)
                    ?.toBoolean()
            }.getOrNull() ?: false
            DeepLinkTask.NavigationTask(
                DeepLinkAction.IntentAction(
                    AccountSettingsNavigation.accountSettingsIntent(
                        context,
                        verifyPhone,
                        true,
                        null
                    )
                )
            )
        }
    }

    private fun buildLoginIntent(): Intent {
        return HomeIntentFactory.create(context)
    }
}
