/*
 * Builds the main menu view model from dependencies handed in once at construction. The factory
 * keeps every collaborator as a private field and passes all eleven to MainMenuViewModel's
 * constructor on each create call, so the factory itself makes no choices. Callers supply the
 * ready-made use cases, link builders, analytics and browser launcher, for example through
 * MainMenuViewModelFactoryProvider. Lifecycle code calls create when it needs the view model.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import analytics.Analytics

import browser.CustomTabLauncher

import app.remoteconfig.RemoteConfigHelper

import app.subscriptions2.GetSubscriptionPremiumState
import app.subscriptions2.GetSubscriptionStateAsFlow

import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases.MarkAsSeenPromoteBusiness
import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases.MustShowBadgeOnPromoteBusiness
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.LorviriaStoreLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics

/**
 * The cast of the created view model to the generic T cannot be checked because of type erasure,
 * so its warning is silenced for the class.
 */
@Suppress("UNCHECKED_CAST")
class MainMenuViewModelFactory(
    private val menuItemsBuilder: MenuItemsBuilder,
    private val featureFlagService: RemoteConfigHelper,
    private val analytics: Analytics,
    private val browserTabProvider: CustomTabLauncher,
    private val lorviriaStoreLink: LorviriaStoreLink,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics,
    private val mustShowBadgeOnPromoteBusiness: MustShowBadgeOnPromoteBusiness,
    private val markAsSeenPromoteBusiness: MarkAsSeenPromoteBusiness,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val getSubscriptionStateAsFlow: GetSubscriptionStateAsFlow
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: each call builds a new MainMenuViewModel whatever class is asked
     * for. The result is cast to T unchecked, so a wrong T only fails later, where the caller uses
     * it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional and must stay in the same order as MainMenuViewModel's
        // constructor parameters. Two neighbours of the same type would compile even if swapped.
        return MainMenuViewModel(
            menuItemsBuilder,
            featureFlagService,
            analytics,
            browserTabProvider,
            lorviriaStoreLink,
            promoteMyBusinessLink,
            promoteMyBusinessAnalytics,
            mustShowBadgeOnPromoteBusiness,
            markAsSeenPromoteBusiness,
            getSubscriptionPremiumState,
            getSubscriptionStateAsFlow,
        ) as T
    }
}
