/*
 * Drives a paged home feed screen. The view sends FeedAction values to dispatch, and the view
 * model answers through three LiveData streams: paged feed items, a view state, and view effects
 * wrapped in Event. On ViewCreated it reads the last known location, builds a pagination source
 * factory and wires items and viewState to it; reload invalidates the latest source the factory
 * published. On ViewResume it fetches the premium subscription state and reloads when that state
 * changes and the feed is not loading. Ad taps and ad option choices are tracked, then either open
 * a browser tab or post navigation effects.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ads.AdOptionsAnalytics
import ads.options.AdOptionsSheet
import ads.LorviriaAd
import ads.core.AdUiState as AdState
import analytics.AnalyticsWrapper
import app.subscription2.BenefitsLauncher
import billing2.UserSubscription
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.DislikeReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.LikeReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.UpdateSharesCount
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ClearHomeFeedAdsCache
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.GetHomeFeed
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedActionType
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ShouldShowAdsInfoDialog
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.TurnOffAdsInfoDialog
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.UpdateLastTimeItemWasClosed
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedActionItemAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.shared.UtmCampaignSource
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.subscriptions.presentation.PremiumResources
import cl.lorviria.panicbuttonandroid.app.ui.feed.pagination.FeedPaginationUiSource
import cl.lorviria.panicbuttonandroid.app.ui.feed.pagination.FeedPaginationUiSourceFactory
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.crash.CrashReporter
import app.events.Event
import map.model.GeoPoint
import kotlinx.coroutines.launch
import app.ui.util.LiveDataUtils.postEvent
import app.datastore.clear.CurrentLocation
import app.premium.PremiumSku
import app.remoteconfig.RemoteConfigHelper
import result.ChangeTracker
import result.Result
import app.subscriptions2.GetSubscriptionPremiumState
import timber.log.Timber

/**
 * feedType is passed unchanged to every factory this class builds. currentSubscriptionState can be
 * supplied so the starting subscription status is set from outside.
 */
class FeedViewModel(
    private val feedType: String,
    private val getHomeFeed: GetHomeFeed,
    private val clearFeedAdCache: ClearHomeFeedAdsCache,
    private val locationService: LocationService,
    private val likeReport: LikeReport,
    private val dislikeReport: DislikeReport,
    private val updateSharesCount: UpdateSharesCount,
    private val updateLastTimeItemWasClosed: UpdateLastTimeItemWasClosed,
    private val shouldShowAdsInfoDialog: ShouldShowAdsInfoDialog,
    private val turnOffAdsInfoDialog: TurnOffAdsInfoDialog,
    private val browserProvider: CustomTabLauncher,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics,
    private val featureFlagService: RemoteConfigHelper,
    private val feedActionItemAnalytics: FeedActionItemAnalytics,
    private val crashTracker: CrashReporter,
    private val businessMarkerAnalytics: AnalyticsWrapper,
    private val adOptionsAnalytics: AdOptionsAnalytics,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val currentSubscriptionState: ChangeTracker<UserSubscription.SubscriptionStatus> = ChangeTracker(),
) : ViewModel() {

    /**
     * Latest source taken from the factory's LiveData through switchMap; null until the first
     * source arrives after ViewCreated, and reload only logs a warning while it is null.
     */
    private var uiSource: FeedPaginationUiSource? = null

    /**
     * Placeholder with no value until createFactory swaps in the paged list built from the
     * factory.
     */
    var items: LiveData<PagedList<HomeFeedItem>> = MutableLiveData()

    /**
     * Holds no value before createFactory, so isLoading reports false until a source publishes a
     * state.
     */
    var viewState: LiveData<FeedViewState> = MutableLiveData()

    /**
     * Only this class posts effects; the view gets the read-only viewEffect below.
     */
    private val _viewEffect = MutableLiveData<Event<FeedViewEffect>>()

    val viewEffect: LiveData<Event<FeedViewEffect>>
        get() = _viewEffect

    /**
     * The new status goes into the tracker before hasChanged is asked, so the check compares it
     * with the previous status. For example, if the tracker held a free status and the task
     * returns premium, hasChanged is true and, unless the feed is LOADING, the current source is
     * invalidated. A failure is only logged and leaves the tracker unchanged, so no reload
     * follows.
     */
    private fun checkSubscriptionState() {
        viewModelScope.launch {
            when (val task = getSubscriptionPremiumState()) {
                is Result.Success -> {
                    currentSubscriptionState.setValue(task.value)
                    if (currentSubscriptionState.hasChanged()) {
                        // Skipping reload while loading keeps an in-flight load from being
                        // invalidated.
                        if (!viewState.isLoading()) {
                            reload()
                        }
                    }
                }

                is Result.Failure -> crashTracker.logThrowable(task.throwable)
            }
        }
    }

    /**
     * If getLastKnownLocation returns null, the coordinates of CurrentLocation.DEFAULT are used.
     * The factory keeps these coordinates, so every source it creates after a reload queries the
     * same point until createFactory runs again.
     */
    private fun createFactory() {
        val currentLocation = with(locationService) {
            getLastKnownLocation()?.let {
                GeoPoint(it.latitude, it.longitude)
            } ?: CurrentLocation.DEFAULT
        }
        val factory = FeedPaginationUiSourceFactory(
            feedType = feedType,
            latitude = currentLocation.latitude,
            longitude = currentLocation.longitude,
            getHomeFeed = getHomeFeed,
            actionItemAnalytics = feedActionItemAnalytics,
            workScope = viewModelScope
        )
        // The first load and each later page both ask for 20 items. Placeholders let the list size
        // include items not yet loaded when the source reports a total.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(true)
            .build()

        // Both LiveData fields are replaced here, so the view must observe them only after
        // dispatching ViewCreated. switchMap stores each source the factory publishes, which lets
        // reload() invalidate the current source rather than an earlier one. The sources are made
        // and start loading on the main thread: both set their LiveData values there.
        viewState = factory.mutableLiveData.switchMap { source ->
            uiSource = source
            source.viewState
        }
        items = LivePagedListBuilder<Int, HomeFeedItem>(factory, config)
            .setFetchExecutor(ArchTaskExecutor.getMainThreadExecutor())
            .build()
    }

    /**
     * The flag is read on each call, so a changed remote value applies the next time the ads
     * dialog check runs.
     */
    private fun isAdsPromptEnabled() = RemoteConfigHelper.getBoolean("is_ads_prompt_enabled")

    /**
     * True only when the current value is exactly LOADING; a null value counts as not loading.
     */
    private fun LiveData<FeedViewState>.isLoading() = value != null && value == FeedViewState.LOADING

    /**
     * The safe cast returns early for every state other than Error, so only errors are logged and
     * reported.
     */
    private fun onAdStateChanged(adState: AdState) {
        val error = adState as? AdState.Error ?: return

        Timber.e(error.throwable)

        CrashReporter.logThrowable(error.throwable)
    }

    /**
     * turnOffAdsInfoDialog runs in viewModelScope, so it is cancelled if the view model is cleared
     * first.
     */
    private fun onAdsInfoDialogShowed() {
        Timber.e("Ads info showed")
        viewModelScope.launch {
            turnOffAdsInfoDialog()
        }
    }

    /**
     * The link carries the FEED campaign source. The tap is tracked before the browser opens, so
     * it is recorded even when opening fails; failures are caught and reported instead of
     * propagating.
     */
    private fun onPromoteMyBusinessOptionSelected() {
        val link = promoteMyBusinessLink(UtmCampaignSource.FEED)

        promoteMyBusinessAnalytics.trackTapped(link, PromoteMyBusinessAnalytics.Source.AD_OPTION_FEED)

        runCatching {
            browserProvider.open(link)
        }.onSuccess {
            Timber.e("Launched Promote my business url {$link} successfully")
        }.onFailure {
            CrashReporter.recordWithLogs(it, "Error launching Promote my business url {$link}")
        }
    }

    /**
     * Two gates apply in order: the remote flag, then the use case. The effect is posted only when
     * both pass.
     */
    private fun onShouldBeShowAdsInfoDialog() {
        viewModelScope.launch {
            if (!isAdsPromptEnabled()) return@launch

            if (shouldShowAdsInfoDialog()) {
                _viewEffect.postValue(Event(FeedViewEffect.ShowAdsInfoDialog))
            }
        }
    }

    /**
     * The tap is tracked before the URL opens. An exception thrown while opening is caught and
     * reported rather than thrown to the caller.
     */
    private fun onLorviriaAdTapped(ad: LorviriaAd) {
        businessMarkerAnalytics.trackTapped(ad.businessMarker, AnalyticsWrapper.Source.FEED)

        val fullUrl = ad.callToAction.url

        runCatching {
            browserProvider.open(fullUrl)
        }.onSuccess {
            Timber.e("Launched LORVIRIA ad url {$fullUrl} successfully")
        }.onFailure {
            CrashReporter.recordWithLogs(it, "Error launched LORVIRIA ad url {$fullUrl}")
        }
    }

    /**
     * Analytics runs for every option, including those that fall to the else branch and do nothing
     * further.
     */
    private fun onThirdPartyAdOptionSelected(option: AdOptionsSheet.AdOption) {
        adOptionsAnalytics.trackOptionSelected(option, AdOptionsAnalytics.Source.FEED_NATIVE_CARD)

        when (option) {
            // Opens the promote link in the browser directly instead of posting an effect.
            AdOptionsSheet.AdOption.PromoteMyBusiness -> onPromoteMyBusinessOptionSelected()
            AdOptionsSheet.AdOption.WhyThisAd -> {
                _viewEffect.postEvent(
                    FeedViewEffect.NavigateToWhyThisAd(
                        urlToBrowse = PremiumResources.whyThisAdLink,
                        browserTitleResId = R.string.why_this_ad_title
                    )
                )
            }
            AdOptionsSheet.AdOption.RemoveByJoiningPremium -> {
                _viewEffect.postEvent(
                    FeedViewEffect.NavigateToSubscriptionPremiumBenefits(
                        subscriptionId = PremiumSku.PREMIUM.id,
                        navigationType = BenefitsLauncher.NavigationType.POPUP,
                        source = RentaDorEvent.BenefitSource.RemoveAdsFeed.rawValue
                    )
                )
            }
            else -> Unit
        }
    }

    private fun onThirdPartyAdOptionsViewSelected() {
        _viewEffect.postEvent(FeedViewEffect.ShowAdsOptionsView)
    }

    /**
     * The factory must exist before the view observes items and viewState. Dispatching ViewCreated
     * again builds a new factory and replaces both LiveData fields.
     */
    private fun onViewCreated() {
        createFactory()
        onShouldBeShowAdsInfoDialog()
    }

    /**
     * Clears cached feed ads whenever the view is hidden.
     */
    private fun onViewHidden() {
        clearFeedAdCache()
    }

    /**
     * A resume can reload the feed, through checkSubscriptionState, if the subscription status
     * changed while the screen was away.
     */
    private fun onViewResume() {
        checkSubscriptionState()
    }

    fun dislikeReport(id: Int) {
        dislikeReport.invoke(id)
    }

    /**
     * Single entry point for view events; each action maps to one private handler.
     */
    fun dispatch(feedAction: FeedAction) {
        when (feedAction) {
            is FeedAction.AdStateChanged -> onAdStateChanged(feedAction.adState)
            is FeedAction.LorviriaAdTapped -> onLorviriaAdTapped(feedAction.lorviriaAd)
            FeedAction.ThirdPartyAdOptionsViewSelected -> onThirdPartyAdOptionsViewSelected()
            is FeedAction.ThirdPartyAdOptionSelected -> onThirdPartyAdOptionSelected(feedAction.selectedOption)
            FeedAction.ViewCreated -> onViewCreated()
            FeedAction.ViewHidden -> onViewHidden()
            FeedAction.AdsInfoDialogShowed -> onAdsInfoDialogShowed()
            FeedAction.ViewResume -> onViewResume()
        }
    }

    fun likeReport(id: Int, value: Int) {
        likeReport.invoke(id, value)
    }

    /**
     * The dismissal is tracked at once; the close time is stored in viewModelScope, and a failure
     * there is recorded rather than thrown.
     */
    fun onActionHomeFeedItemDismissed(item: HomeFeedItem.ActionHomeFeedItem) {
        feedActionItemAnalytics.trackDismiss(item.type)

        viewModelScope.launch {
            runCatching {
                updateLastTimeItemWasClosed(item)
            }.onSuccess {
                Timber.e("Updated lastTimeActionItemFeedWasClosed: ${item.type.name}")
            }.onFailure {
                crashTracker.recordWithLogs(it, "Error closing LORVIRIA store feed item")
            }
        }
    }

    /**
     * Every selection is tracked, but only SET_ADDRESS and ENABLE_NOTIFICATIONS post a navigation
     * effect; other types do nothing more.
     */
    fun onActionHomeFeedItemSelected(selectedItem: HomeFeedItem.ActionHomeFeedItem) {
        feedActionItemAnalytics.trackClick(selectedItem.type)

        when (selectedItem.type) {
            HomeFeedActionType.SET_ADDRESS -> _viewEffect.postEvent(
                FeedViewEffect.NavigateToMyAddressesScreen
            )
            HomeFeedActionType.ENABLE_NOTIFICATIONS -> _viewEffect.postValue(
                Event(FeedViewEffect.NavigateToNotificationsSettings)
            )
            else -> Unit
        }
    }

    /**
     * After invalidation the paged list builder asks the factory for a new source, and switchMap
     * stores it in uiSource for the next reload.
     */
    fun reload() {
        if (uiSource == null) {
            Timber.w("trying to invoke uiSource but not initialized yet")
        } else {
            uiSource?.invalidate()
        }
    }

    /**
     * Lets tests set the source that reload invalidates without running createFactory.
     */
    internal fun setUiSourceForTesting(newUiSource: FeedPaginationUiSource) {
        uiSource = newUiSource
    }

    fun updateSharesCounter(idReport: Int) {
        updateSharesCount.invoke(idReport)
    }

    companion object {
        /**
         * Browser tab configuration whose toolbar uses the app's primary colour.
         */
        internal val defaultBrowserConfig = BrowserTabConfig(toolbarColorId = R.color.colorPrimary)
    }
}
