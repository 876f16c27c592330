/*
 * Wires the benefits screen's dependencies by hand and returns a BenefitsViewModelFactory that
 * holds them. The two repositories are created once and shared by GetSubscriptionDetails,
 * SubscriptionConnectionManager and PurchaseSubscription. The analytics wrappers are built around
 * the same Analytics object, and the owner and bundle pass straight through for saved-state
 * support.
 */
package rentador

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsAnalytics
import connection.SubscriptionConnectionManager
import app.crash.CrashReporter
import app.di2.RepositoryProvider2 as RepositoryProvider
import subscribe.SubscribeAnalytics
import evvovel.usecases.GetCurrentUserUuid
import app.subscriptions2.GetSubscriptionDetails
import app.subscriptions2.PurchaseSubscription
import app.subscriptions2.SubscriptionAnalytics
import app.analytics.AnalyticsTracker
import app.ui.extensions.BadgeConstants

object BenefitsScreenFactory {

    fun create(
        activity: Activity,
        owner: SavedStateRegistryOwner,
        bundle: Bundle?
    ): BenefitsViewModelFactory {
        // The UI repository takes the Activity itself, while the data repository takes only the
        // application context.
        val uiRepository = RepositoryProvider.provideUiRepository(activity)
        val dataRepository = RepositoryProvider.provideDataRepository(activity.applicationContext)

        val benefitsAnalytics = BenefitsAnalytics(Analytics)
        val subscribeAnalytics = SubscribeAnalytics(Analytics, SubscriptionAnalytics(AnalyticsTracker(Analytics)))

        // The browser launcher is bound to this Activity and configured with BadgeColorMagenta.
        val browserProvider = CustomTabLauncher(activity, BrowserTabConfig(BadgeConstants.BadgeColorMagenta))
        val authenticationStore = AuthenticationStoreAdapter.Factory.create()

        // Of the use cases, only PurchaseSubscription also gets the current user's id, through
        // GetCurrentUserUuid over the authentication store.
        return BenefitsViewModelFactory(
            getSubscriptionDetails = GetSubscriptionDetails(uiRepository, dataRepository),
            subscriptionConnectionManager = SubscriptionConnectionManager(uiRepository),
            purchaseSubscription = PurchaseSubscription(uiRepository, dataRepository, GetCurrentUserUuid(authenticationStore)),
            crashTracker = CrashReporter,
            benefitsAnalytics = benefitsAnalytics,
            subscribeAnalytics = subscribeAnalytics,
            browserProvider = browserProvider,
            owner = owner,
            bundle = bundle
        )
    }
}
