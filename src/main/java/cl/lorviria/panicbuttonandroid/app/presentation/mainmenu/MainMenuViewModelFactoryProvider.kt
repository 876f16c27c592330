/*
 * Wires up the main menu view model factory from a Context. Each provide call builds a fresh set
 * of collaborators. It creates the menu item builder, one UTM helper, the menu repository and the
 * subscription data repository. It wraps them in link builders and use cases and hands the lot to
 * MainMenuViewModelFactory. Shared instances are built once and reused, so paired consumers read
 * and write the same state.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import analytics.Analytics

import app.di2.RepositoryProvider2

import app.remoteconfig.RemoteConfigHelper

import browser.CustomTabLauncher

import app.subscriptions2.GetSubscriptionPremiumState
import app.subscriptions2.GetSubscriptionStateAsFlow

import cl.lorviria.panicbuttonandroid.app.modules.menu.di.MainMenuProvider
import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases.MarkAsSeenPromoteBusiness
import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases.MustShowBadgeOnPromoteBusiness
import cl.lorviria.panicbuttonandroid.app.modules.shared.AttachUtmCampaignToLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.LorviriaStoreLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics

object MainMenuViewModelFactoryProvider {

    /**
     * Nothing is cached between calls. Two calls give two independent factories with separate
     * repositories and link helpers.
     */
    fun provide(context: Context): ViewModelProvider.Factory {
        val menuItemsBuilder = MenuItemsBuilder(context)
        // One instance is shared by both the store link and the promote-business link.
        val attachUtmCampaignToLink = AttachUtmCampaignToLink()
        // The badge check and the mark-as-seen use case get this same repository, so marking as
        // seen is seen by later badge checks.
        val mainMenuRepository = MainMenuProvider.provideRepository(context)
        val subscriptionRepository = RepositoryProvider2
            .provideDataRepository(context)

        return MainMenuViewModelFactory(
            menuItemsBuilder,
            RemoteConfigHelper,
            Analytics,
            CustomTabLauncher(context, MainMenuViewModel.defaultBrowserConfig),
            LorviriaStoreLink(attachUtmCampaignToLink),
            PromoteMyBusinessLink(attachUtmCampaignToLink),
            PromoteMyBusinessAnalytics(Analytics),
            MustShowBadgeOnPromoteBusiness(mainMenuRepository),
            MarkAsSeenPromoteBusiness(mainMenuRepository),
            GetSubscriptionPremiumState(subscriptionRepository),
            GetSubscriptionStateAsFlow(subscriptionRepository),
        )
    }
}
