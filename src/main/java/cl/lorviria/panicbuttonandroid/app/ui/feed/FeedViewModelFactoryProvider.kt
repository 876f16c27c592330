/*
 * Wires up a FeedViewModelFactory for the mixed home feed from a Context, a FeedRepository and two
 * checks supplied by the caller. provide first builds the location service and the report use
 * cases, then the home-feed use cases, which all work on the one feedRepository passed in, and
 * finally hands every piece to the factory constructor. Analytics helpers wrap the shared
 * Analytics object. Remote config, crash reporting and the reports repository come from global
 * instances rather than being created here.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.content.Context

import analytics.Analytics

import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.DislikeReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.LikeReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.UpdateSharesCount
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.AreNotificationsEnabled
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ClearHomeFeedAdsCache
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ExistsPrimaryAddress
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.FeedRepository
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.GetHomeFeed
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.MustShowAddressFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.MustShowNotificationsFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ShouldShowAdsInfoDialog
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.TurnOffAdsInfoDialog
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.UpdateLastTimeItemWasClosed
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedActionItemAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.shared.AttachUtmCampaignToLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics

import browser.CustomTabLauncher
import analytics.AnalyticsWrapper
import ads.AdOptionsAnalytics
import app.crash.CrashReporter
import app.di2.RepositoryProvider2
import app.remoteconfig.RemoteConfigHelper
import app.subscriptions2.GetSubscriptionPremiumState

object FeedViewModelFactoryProvider {

    /**
     * Every call creates fresh use case objects around the given arguments; only the referenced
     * global objects are shared between factories from separate calls. The context is used for
     * location, the custom tab launcher and the subscription data repository.
     */
    fun provide(
        context: Context,
        feedRepository: FeedRepository,
        areNotificationsEnabled: AreNotificationsEnabled,
        existsPrimaryAddress: ExistsPrimaryAddress
    ): FeedViewModelFactory {
        val locationService = LocationServiceProvider.provide(context)

        // LikeReport, DislikeReport and UpdateSharesCount all receive ReportsRepository as an
        // object reference rather than a new instance, so the three share one repository.
        val likeReport = LikeReport(
            reportsRepository = ReportsRepository
        )
        val dislikeReport = DislikeReport(
            reportsRepository = ReportsRepository
        )
        val updateSharesCount = UpdateSharesCount(
            reportsRepository = ReportsRepository
        )

        // Both show-item checks are built over the same feedRepository as GetHomeFeed, paired with
        // the caller's notification and primary-address checks.
        val getHomeFeed = GetHomeFeed(
            feedRepository = feedRepository,
            mustShowNotificationsFeedItem = MustShowNotificationsFeedItem(
                feedRepository = feedRepository,
                areNotificationsEnabled = areNotificationsEnabled
            ),
            mustShowAddressFeedItem = MustShowAddressFeedItem(
                feedRepository = feedRepository,
                existsPrimaryAddress = existsPrimaryAddress
            )
        )

        val clearFeedAdCache = ClearHomeFeedAdsCache(feedRepository)

        // Reuses the browser configuration declared on FeedViewModel's companion, so tabs opened
        // through this launcher follow that shared default.
        val tabIntentFactory = FeedViewModel.defaultBrowserConfig

        // The feed type is fixed to "mixed" here, so every model from this factory receives that
        // value; UpdateLastTimeItemWasClosed, ShouldShowAdsInfoDialog and TurnOffAdsInfoDialog are
        // also built over the same feedRepository.
        return FeedViewModelFactory(
            feedType = "mixed",
            getHomeFeed = getHomeFeed,
            clearFeedAdCache = clearFeedAdCache,
            locationService = locationService,
            likeReport = likeReport,
            dislikeReport = dislikeReport,
            updateSharesCount = updateSharesCount,
            updateLasTimeItemWasClosed = UpdateLastTimeItemWasClosed(feedRepository),
            shouldShowAdsInfoDialog = ShouldShowAdsInfoDialog(feedRepository),
            turnOffAdsInfoDialog = TurnOffAdsInfoDialog(feedRepository),
            browserTabProvider = CustomTabLauncher(context, tabIntentFactory),
            promoteMyBusinessLink = PromoteMyBusinessLink(AttachUtmCampaignToLink()),
            promoteMyBusinessAnalytics = PromoteMyBusinessAnalytics(Analytics),
            featureFlagService = RemoteConfigHelper,
            feedActionItemAnalytics = FeedActionItemAnalytics(Analytics),
            crashlyticsTracker = CrashReporter.instance,
            businessMarkerAnalytics = AnalyticsWrapper(Analytics),
            adOptionsAnalytics = AdOptionsAnalytics(Analytics),
            getSubscriptionPremiumState = GetSubscriptionPremiumState(
                RepositoryProvider2.provideDataRepository(context)
            )
        )
    }
}
