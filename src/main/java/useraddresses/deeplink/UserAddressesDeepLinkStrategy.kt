/*
 * Turns app deep links with host user and first path segment addresses into navigation tasks.
 * Without a valid session, buildTaskResult returns the home address intent. Otherwise it reads the
 * source and action query parameters. An add action checks saved addresses, then premium state, to
 * choose between the add-address screen and the addresses list.
 */
package useraddresses.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.home.HomeIntentFactory
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import cl.lorviria.shared.data.actions.IsUserSessionValid
import app.subscriptions2.GetSubscriptionPremiumState
import app.ui.util.UriHelper
import app.useraddresses.GetUserAddressesUseCase
import result.Result
import hostnavigation.HostIntentActions

class UserAddressesDeepLinkStrategy(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val getUserAddresses: GetUserAddressesUseCase,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)

) : DeepLinkCategoryStrategy {

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // The session check comes first, so source and action are ignored for a user without a
        // valid session.
        if (isUserSessionValid().not()) {
            return DeepLinkTask.NavigationTask(
                navigation = IntentAction(
                    intent = createAddressIntent()
                )
            )
        }

        val query = UriHelper.getQueryParameterOrNull(uri,"source")
        // Lowercased so that action=ADD or action=Add also takes the add path; source keeps its
        // case.
        val prompt = UriHelper.getQueryParameterOrNull(uri,"action")?.lowercase()
        // Without a source, the add path names its campaign deeplink_campaign, while the path
        // below uses Unspecified.
        if (prompt == "add") {
            return buildAddAddressTaskResult(
                if (query != null) HostIntentActions.Campaign.Named(query)
                else HostIntentActions.Campaign.Named("deeplink_campaign")
            )
        }

        // Any action other than add, or none, opens the addresses screen; for example
        // ?source=promo gives Campaign.Named("promo").
        val intent = HostIntentActions.addressesIntent(
            context,
            if (query != null)
                HostIntentActions.Campaign.Named(query)
            else
                HostIntentActions.Campaign.Unspecified

        )

        val deepLinkAction = IntentAction(
            intent = intent
        )

        return DeepLinkTask.NavigationTask(
            navigation = deepLinkAction
        )

    }

    override fun canHandle(deepLinkUri: Uri): Boolean {
        if (!UriHelper.isAppUri(deepLinkUri)) return false
        return deepLinkUri.host == "user" && UriHelper.getFirstPathSegment(deepLinkUri) == "addresses"
    }

    /**
     * Checks run in order: a failed address fetch yields a FailureTask, and no saved addresses
     * opens add-address directly. Otherwise premium state is fetched, and its failure also yields
     * a FailureTask.
     */
    private suspend fun buildAddAddressTaskResult(campaign: HostIntentActions.Campaign): DeepLinkTask {
        val userAddressesResult = getUserAddresses()
        if (userAddressesResult is Result.Failure) {
            return DeepLinkTask.FailureTask(userAddressesResult.throwable)
        }

        // Both direct add-address routes drop the campaign; only the fallback at the end carries
        // it.
        if (userAddressesResult is Result.Success && userAddressesResult.value.isEmpty()) {
            return DeepLinkTask.NavigationTask(
                navigation = IntentAction(intent = HostIntentActions.addAddressIntent(context))
            )
        }

        val subscriptionPremiumStatusResult = getSubscriptionPremiumState.invoke()
        if (subscriptionPremiumStatusResult is Result.Failure) {
            return DeepLinkTask.FailureTask(subscriptionPremiumStatusResult.throwable)
        }

        // Active premium opens add-address directly even when addresses already exist.
        if (subscriptionPremiumStatusResult is Result.Success && subscriptionPremiumStatusResult.value.isActive()) {
            return DeepLinkTask.NavigationTask(
                navigation = IntentAction(intent = HostIntentActions.addAddressIntent(context))
            )
        }

        // A user with addresses but no active premium gets the addresses list, carrying the
        // campaign and the AddAddress navigation action.
        return DeepLinkTask.NavigationTask(
            navigation = IntentAction(
                intent = HostIntentActions.addressesIntent(
                    context,
                    campaign,
                    HostIntentActions.NavigationAction.AddAddress
                )
            )
        )
    }

    private fun createAddressIntent(): Intent =
        HomeIntentFactory.addressIntent(context)

    companion object
}
