/*
 * Turns a matching link into a deep-link task after three checks in a fixed order: a non-empty map
 * id taken from the URI, a valid user session, then the EvvoVel feature flag. canHandle filters on
 * scheme, host and first segment only, while buildTaskResult does the suspending work and returns
 * a failure, home navigation, a silent task or map navigation.
 */
package app.deeplink2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.home.HomeIntentFactory
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import app.ui.util.UriHelper
import result.Result
import evvovel.map.EvvoVelMapNavigator
import evvovel.usecases.EvvoVelFeatureFlow

/**
 * Handles app-scheme links on host safe-track whose first path segment is map-view, opening the
 * EvvoVel map.
 */
class EvvoVelDeepLinkHandler(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    private val shouldLoadEvvoVelFeature: EvvoVelFeatureFlow,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {
    /**
     * A new home intent is built on every read.
     */
    private val homeIntent: Intent
        get() = HomeIntentFactory.create(context)

    private fun createDeepLinkIntent(mapId: String) =
        EvvoVelMapNavigator.buildMapIntent(context, mapId, EvvoVelMapNavigator.MapSource.DeepLink)

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // Only links whose first segment is map-view are validated here; an empty prefix would
        // leave no map id for the intent built below.
        when (UriHelper.getFirstPathSegment(uri)) {
            mainSegment -> {
                if (UriHelper.getUriPrefix(uri, mainSegment).isEmpty()) {
                    return DeepLinkTask.FailureTask(DeepLinkException("Invalid uri segment", uri = uri))
                }
            }
        }
        // This runs before the feature flag is read, so signed-out users land on home even when
        // the feature is off or its lookup fails.
        if (!isUserSessionValid()) {
            return DeepLinkTask.NavigationTask(DeepLinkAction.IntentAction(homeIntent))
        }
        val isEvvoVelFeatureEnabled = shouldLoadEvvoVelFeature.observeEnabled()
        // A failed flag lookup surfaces its throwable and an explicit false ends quietly;
        // Success(true) or any other result falls through to navigation.
        if (isEvvoVelFeatureEnabled is Result.Failure) {
            return DeepLinkTask.FailureTask(isEvvoVelFeatureEnabled.throwable)
        } else if (isEvvoVelFeatureEnabled is Result.Success && isEvvoVelFeatureEnabled.value == false) {
            return DeepLinkTask.SilentTask
        }

        val mapId = UriHelper.getUriPrefix(uri, mainSegment)
        return DeepLinkTask.NavigationTask(DeepLinkAction.IntentAction(createDeepLinkIntent(mapId)))
    }

    override fun canHandle(deepLinkUri: Uri): Boolean {
        return when {
            !UriHelper.isAppSchemeUri(deepLinkUri) -> false
            // The host is nullable, and Kotlin's nullable equals returns false for a null host, so
            // links without a host are rejected.
            !deepLinkUri.host.equals("safe-track") -> false
            UriHelper.getFirstPathSegment(deepLinkUri) != mainSegment -> false
            else -> true
        }
    }

    companion object {
        private const val mainSegment: String = "map-view"
    }
}
