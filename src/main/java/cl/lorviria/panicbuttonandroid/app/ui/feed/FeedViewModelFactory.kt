/*
 * Builds FeedViewModel instances for ViewModelProvider from collaborators supplied once through
 * the constructor. The factory only stores those dependencies. Each create call passes every one
 * of them, plus the feedType string, into a new FeedViewModel, so all models from one factory
 * share the same use case, analytics and service objects. Callers must request FeedViewModel or
 * one of its supertypes, because the requested class is never inspected.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.DislikeReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.LikeReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.UpdateSharesCount
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ClearHomeFeedAdsCache
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.GetHomeFeed
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ShouldShowAdsInfoDialog
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.TurnOffAdsInfoDialog
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.UpdateLastTimeItemWasClosed
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedActionItemAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics

import browser.CustomTabLauncher
import analytics.AnalyticsWrapper
import ads.AdOptionsAnalytics
import app.crash.CrashReporter
import app.remoteconfig.RemoteConfigHelper
import app.subscriptions2.GetSubscriptionPremiumState

/**
 * Silences the unchecked-cast warning raised by the cast to T at the end of create; T is erased at
 * runtime, so that cast checks nothing.
 */
@Suppress("UNCHECKED_CAST")
class FeedViewModelFactory(
    private val feedType: String,

    private val getHomeFeed: GetHomeFeed,
    private val clearFeedAdCache: ClearHomeFeedAdsCache,
    private val locationService: LocationService,
    private val likeReport: LikeReport,
    private val dislikeReport: DislikeReport,
    private val updateSharesCount: UpdateSharesCount,
    private val updateLasTimeItemWasClosed: UpdateLastTimeItemWasClosed,
    private val shouldShowAdsInfoDialog: ShouldShowAdsInfoDialog,
    private val turnOffAdsInfoDialog: TurnOffAdsInfoDialog,
    private val browserTabProvider: CustomTabLauncher,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics,
    private val featureFlagService: RemoteConfigHelper,
    private val feedActionItemAnalytics: FeedActionItemAnalytics,
    private val crashlyticsTracker: CrashReporter,
    private val businessMarkerAnalytics: AnalyticsWrapper,
    private val adOptionsAnalytics: AdOptionsAnalytics,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds a FeedViewModel; if a caller asks for an unrelated
     * class, the mismatch only shows up where the result is used as that type, not inside this
     * method.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Several parameter names differ from the field names: updateLasTimeItemWasClosed feeds
        // updateLastTimeItemWasClosed, browserTabProvider feeds browserProvider and
        // crashlyticsTracker feeds crashTracker, so renaming either side means editing this
        // mapping.
        return FeedViewModel(
            feedType = feedType,
            getHomeFeed = getHomeFeed,
            clearFeedAdCache = clearFeedAdCache,
            locationService = locationService,
            likeReport = likeReport,
            dislikeReport = dislikeReport,
            updateSharesCount = updateSharesCount,
            updateLastTimeItemWasClosed = updateLasTimeItemWasClosed,
            shouldShowAdsInfoDialog = shouldShowAdsInfoDialog,
            turnOffAdsInfoDialog = turnOffAdsInfoDialog,
            browserProvider = browserTabProvider,
            promoteMyBusinessLink = promoteMyBusinessLink,
            promoteMyBusinessAnalytics = promoteMyBusinessAnalytics,
            featureFlagService = featureFlagService,
            feedActionItemAnalytics = feedActionItemAnalytics,
            crashTracker = crashlyticsTracker,
            businessMarkerAnalytics = businessMarkerAnalytics,
            adOptionsAnalytics = adOptionsAnalytics,
            getSubscriptionPremiumState = getSubscriptionPremiumState
        ) as T
    }
}
