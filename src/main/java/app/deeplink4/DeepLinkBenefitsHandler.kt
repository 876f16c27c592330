/*
 * Turns deep links aimed at the subscription benefits screen into navigation tasks. canHandle
 * decides from the scheme check, host and first path segment alone. buildTaskResult then applies
 * its checks in order: without a valid session it opens home, with the premium remote flag off it
 * returns a silent task, and without a usable id it fails. Otherwise it reads the optional
 * navigation type and source, falling back to defaults, and wraps the benefits intent from
 * BenefitsLauncher in a navigation task.
 */
package app.deeplink4

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.remoteconfig.RemoteConfigHelper
import app.subscription2.BenefitsLauncher
import app.ui.util.UriHelper
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.home.HomeIntentFactory

class DeepLinkBenefitsHandler(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    private val featureFlagService: RemoteConfigHelper = RemoteConfigHelper,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {

    override suspend fun buildTaskResult(deepLinkUri: Uri): DeepLinkTask {
        // The session is checked before the feature flag, so a signed-out user lands on home even
        // when premium is disabled.
        if (!isUserSessionValid()) {
            return DeepLinkTask.NavigationTask(HomeIntentFactory.create(context).run {
                DeepLinkAction.IntentAction(this)
            })
        }
        if (!isPremiumEnabled()) {
            return DeepLinkTask.SilentTask
        }
        return with(UriHelper) {
            // An id that is absent, empty or only whitespace, such as id=%20, ends with a
            // FailureTask carrying the URI. The return leaves buildTaskResult itself from inside
            // the inline with block.
            val id =
                getQueryParameterOrNull(deepLinkUri, "id")?.takeIf { it.isNotBlank() }
                    ?: return DeepLinkTask.FailureTask(
                        DeepLinkException("Missing param {id}", deepLinkUri)
                    )

            // A missing nav_type, or a parse result of null, gives DEFAULT.
            val navType = getQueryParameterOrNull(deepLinkUri, QUERY_PARAM_NAV_TYPE)
                ?.let { BenefitsLauncher.NavigationType.parse(it) }
                ?: BenefitsLauncher.NavigationType.DEFAULT

            // Unlike id, a blank source is kept as given; only a missing one falls back to the
            // DeepLink source value.
            val source = getQueryParameterOrNull(deepLinkUri, QUERY_PARAM_SOURCE)
                ?: RentaDorEvent.BenefitSource.DeepLink.rawValue

            val intent = BenefitsLauncher.shared.buildIntent(
                context,
                BenefitsLauncher.BenefitsLaunchArgs(
                    subscriptionId = id,
                    navigationType = navType,
                    source = source
                )
            )
            DeepLinkTask.NavigationTask(DeepLinkAction.IntentAction(intent))
        }
    }

    /**
     * Matches only URIs passing isLorviriaUri with host subscriptions and first path segment
     * benefits. Query parameters are checked later in buildTaskResult.
     */
    override fun canHandle(deepLinkUri: Uri): Boolean {
        return with(UriHelper) {
            deepLinkUri.isLorviriaUri() &&
                    deepLinkUri.host == HOST_SUBSCRIPTIONS &&
                    deepLinkUri.getFirstPathSegment() == PATH_BENEFITS
        }
    }

    /**
     * Queried on every buildTaskResult that passes the session check, not cached in the handler.
     */
    private fun isPremiumEnabled(): Boolean {
        return featureFlagService.getBoolean(REMOTE_CONFIG_KEY_SUBSCRIPTION_PREMIUM_ENABLED)
    }

    companion object {
        private const val HOST_SUBSCRIPTIONS = "subscriptions"
        private const val PATH_BENEFITS = "benefits"
        private const val QUERY_PARAM_NAV_TYPE = "nav_type"
        private const val QUERY_PARAM_SOURCE = "source"
        private const val REMOTE_CONFIG_KEY_SUBSCRIPTION_PREMIUM_ENABLED = "is_subscription_premium_enabled"
    }
}
