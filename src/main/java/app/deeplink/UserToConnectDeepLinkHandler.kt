/*
 * Turns linked-services/user-to-connect deep links into a navigation task for the connect-app
 * screen. canHandle filters by scheme, host and first path segment. buildTaskResult rechecks the
 * path. handleUserToConnect then checks the session and decodes the text that
 * UriHelper.getUriPrefix pulls from the uri through DeepLinkDataDecoder. It maps that data to
 * external-link arguments and wraps the intent. Logged-out users get the home intent instead, and
 * any decode or mapping failure becomes a FailureTask that carries the uri.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.connections.ConnectionUpdateData
import brireno.model.ConnectionUpdate.ConnectionUpdateAction
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.home.HomeIntentFactory
import app.ui.util.UriHelper
import cl.lorviria.navigation.brireno.BrireNoNavigation
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import result.Result
import result.toResult

class UserToConnectDeepLinkHandler(
    private val context: Context,
    private val mapToConnectAppDataFromLink: DeepLinkDataDecoder,
    private val isUserSessionValid: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    /**
     * This is a getter, so a new home intent is built from context on each access.
     */
    private val brireNoIntent get() = HomeIntentFactory.brireNoIntent(context)

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // An empty path fails here before the first segment is read.
        return if (uri.pathSegments.isEmpty()) {
            errorResult(message = "Invalid uri segment", uri)
        } else {
            // The session check only happens after this match.
            when (with(UriHelper) { uri.getFirstPathSegment() }) {
                "user-to-connect" -> handleUserToConnect(uri)
                else -> errorResult(message = "Invalid first path segment", uri)
            }
        }
    }

    override fun canHandle(deepLinkUri: Uri): Boolean {
        /* TODO: When supporting new domains or app-links, remove the deepLinkUri.isLorviriaUri() condition */
        with(UriHelper) {
            return deepLinkUri.isLorviriaUri()
                    && deepLinkUri.host == "linked-services"
                    && (deepLinkUri.pathSegments.firstOrNull() == "user-to-connect")
        }
    }

    private fun handleUserToConnect(uri: Uri): DeepLinkTask {
        // Logged-out users get the home intent, and the encoded data is never read or decoded.
        return if (isUserSessionValid()) {
            when {
                // A second segment is required: /user-to-connect/abc has two segments, while
                // /user-to-connect alone fails before any decoding.
                uri.pathSegments.size < 2 -> errorResult(message = "Invalid uri segment", uri)
                else -> {
                    val encodedData = UriHelper.getUriPrefix(uri, "user-to-connect")
                    // Failures keep only the throwable's message and its cause, not the throwable
                    // itself. For the decoder's own IllegalArgumentException the cause is null, so
                    // only the message survives.
                    return when (val result = mapToConnectAppDataFromLink.decodeRawData(encodedData)) {
                        is Result.Success -> {
                            // runCatching turns the IllegalArgumentException from requireNotNull
                            // for a missing externalUserId, or any exception thrown while building
                            // the intent, into a Result.Failure.
                            when (val intentResult = runCatching { buildConnectAppIntent(result.value) }.toResult()) {
                                is Result.Success -> {
                                    val action = DeepLinkAction.IntentAction(intentResult.value)
                                    DeepLinkTask.NavigationTask(navigation = action)
                                }
                                is Result.Failure -> errorResult(
                                    message = intentResult.throwable.message,
                                    uri = uri,
                                    throwable = intentResult.throwable.cause
                                )
                            }
                        }
                        is Result.Failure -> errorResult(
                            message = result.throwable.message,
                            uri = uri,
                            throwable = result.throwable.cause
                        )
                    }
                }
            }
        } else {
            // User is not logged and the app was launched using a deep link with the app completely CLOSED:
            val action = DeepLinkAction.IntentAction(brireNoIntent)
            DeepLinkTask.NavigationTask(navigation = action)
        }
    }

    private fun buildConnectAppIntent(data: ConnectionUpdateData): Intent {
        val args = data.toConnectAppArgs()
        return BrireNoNavigation.externalLinkIntent(context, args)
    }

    /**
     * externalUserId must be present. A null name becomes an empty string and a null
     * connectionType becomes the UNKNOWN kind's raw value. id and source pass through unchanged.
     */
    private fun ConnectionUpdateData.toConnectAppArgs(): BrireNoNavigation.ConnectAppByExternalLinkArgs = BrireNoNavigation.ConnectAppByExternalLinkArgs(
        externalUserId = requireNotNull(this.externalUserId) { "externalUserId" },
        externalUserName = this.name.orEmpty(),
        appCode = this.id,
        deviceId = this.source,
        rawFlowSource = this.connectionType ?: ConnectionUpdateAction.Kind.UNKNOWN.rawValue
    )

    /**
     * Wraps the message and optional cause in a DeepLinkException tied to the uri. This gives the
     * FailureTask that every error branch returns.
     */
    private fun errorResult(message: String?, uri: Uri, throwable: Throwable? = null) = FailureTask(
        DeepLinkException(cause = throwable, message = message, uri = uri)
    )

    companion object
}
