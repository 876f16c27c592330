package app.deeplink

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.home.HomeIntentFactory
import app.ui.util.UriHelper
import cl.lorviria.navigation.brireno.BrireNoNavigation
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException

/**
 * Handles deep links in the format: linked-services/user-account
 *
 * Redirects the usuario to the proper screen with the intent to edit his account.
 * Requires the user to be logged in.
 *
 * TODO: Review whether this approach is the most appropriate way to handle this deep link and whether additional logic might be needed.
 *
 * Required params: {@param serviceCode }, optional: {@param source }
 * */
class UserAccountDeepLinkHandler(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {

    /**
     * This is a getter, so a fresh intent is built on each access rather than one being kept from
     * construction.
     */
    private val brireNoIntent get() = HomeIntentFactory.brireNoIntent(context)

    /**
     * Without a valid session the uri is never read, and the user lands on the connected-apps
     * screen instead.
     */
    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask = if (isUserSessionValid()) {
        buildTaskFromUri(uri)
    } else {
        buildTaskForEmptyUri()
    }

    override fun canHandle(deepLinkUri: Uri): Boolean {

        /* TODO: When supporting new domains or app-links, remove the deepLinkUri.isLorviriaUri() condition */
        with(UriHelper) {
            // All three conditions must hold. Only the last path segment is compared, so any
            // segments before "user-account" are accepted.
            return deepLinkUri.isLorviriaUri()
                    && deepLinkUri.host == "linked-services"
                    && (deepLinkUri.pathSegments.lastOrNull() == "user-account")
        }
    }

    private fun buildTaskFromUri(uri: Uri): DeepLinkTask {
        with(UriHelper) {
            val serviceCode = getQueryParameterOrNull(uri, "serviceCode")
            // serviceCode is required, and without it the result is a FailureTask that carries the
            // uri. source is optional and passed on as null when absent.
            if (serviceCode == null) {
                return FailureTask(exception = DeepLinkException("Missing required parameters in deep link", null, uri))
            }
            val source = getQueryParameterOrNull(uri, "source")

            val intent = BrireNoNavigation.accountIntent(context, BrireNoNavigation.ConnectAppByAccountArgs(serviceCode, source))
            val action = DeepLinkAction.IntentAction(intent = intent)

            return NavigationTask(navigation = action)
        }
    }

    /** User is not logged and the app was launched using a deep link with the app competely CLOSED: */
    private fun buildTaskForEmptyUri(): DeepLinkTask {
        // TODO: The intent should be user-account either way. Should be replaced once verified.
        val action = DeepLinkAction.IntentAction(brireNoIntent)
        return NavigationTask(navigation = action)
    }

    companion object
}
