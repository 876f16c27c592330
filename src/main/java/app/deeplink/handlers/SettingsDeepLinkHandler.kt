/*
 * Turns a settings deep link into a navigation task. canHandle first screens the URI by host and
 * first path segment, then buildTaskResult checks the last segment and the user session to choose
 * a destination. A valid session yields an EntryPoints intent tagged with the deep-link source,
 * otherwise the home intent. Any other path yields a FailureTask. Categories default to LORVIRIA.
 */
package app.deeplink.handlers

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import navigation.EntryPoints
import app.home.HomeIntentFactory
import app.ui.util.UriHelper
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException

internal class SettingsDeepLinkHandler(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {

    override suspend fun buildTaskResult(deepLinkUri: Uri): DeepLinkTask {
        // The last segment must also be "settings", so together with canHandle a path of /settings
        // passes, while /settings/extra passes canHandle but reaches the FailureTask below; an
        // empty path also fails.
        deepLinkUri.pathSegments.takeIf { it.isNotEmpty() && it.last() == SETTINGS_PATH_SEGMENT }?.let {
            // The session is checked on each call, so the same URI can route to different screens
            // as the session changes.
            if (isUserSessionValid.invoke()) {
                return DeepLinkTask.NavigationTask(
                    navigation = DeepLinkAction.IntentAction(
                        EntryPoints.createIntent(
                            context = context,
                            source = EntryPoints.Destination.DEEP_LINK
                        )
                    )
                )
            } else {
                // Without a valid session the user is sent elsewhere instead of the settings screen
                return DeepLinkTask.NavigationTask(
                    navigation = DeepLinkAction.IntentAction(
                        intent = HomeIntentFactory.createIntent(context = context)
                    )
                )
            }
        } ?: return DeepLinkTask.FailureTask(
            exception = DeepLinkException(
                message = "Invalid segment",
                uri = deepLinkUri
            )
        )
    }

    override fun canHandle(deepLinkUri: Uri): Boolean {
        return with(receiver = UriHelper) {
            // Only URIs accepted by UriHelper.isLorviriaUri, with host "reports" and first path
            // segment "settings", are handled here.
            isLorviriaUri(uri = deepLinkUri) && deepLinkUri.host == HOST_REPORTS && getFirstPathSegment(uri = deepLinkUri) == SETTINGS_PATH_SEGMENT
        }
    }

    companion object {
        private const val HOST_REPORTS = "reports"
        private const val SETTINGS_PATH_SEGMENT = "settings"
    }
}
