/*
 * Builds the main menu's item list from remote feature flags, premium subscription state and a
 * promote-business badge check, publishes it as view state, and turns item taps into one-shot
 * navigation effects. The screen must send NotifyViewCreated through dispatch; that publishes a
 * Created state and starts collecting subscription changes. The params from the last build are
 * stored in currentMenuItemParams, and the subscription collector reads them. When the premium
 * flag in a newly emitted subscription state differs from the stored one, the collector rebuilds
 * the items. Taps on the store and promote-business items try to open a browser tab first, and
 * they emit their effect only if opening it throws nothing.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.crash.CrashReporter
import app.remoteconfig.RemoteConfigHelper
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuType
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.MainMenuEvents
import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases.MarkAsSeenPromoteBusiness
import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases.MustShowBadgeOnPromoteBusiness
import cl.lorviria.panicbuttonandroid.app.modules.shared.UtmCampaignSource
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.LorviriaStoreLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import app.subscriptions2.GetSubscriptionPremiumState
import app.subscriptions2.GetSubscriptionStateAsFlow
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class MainMenuViewModel(
    private val menuItemsBuilder: MenuItemsBuilder,
    private val featureFlagService: RemoteConfigHelper,
    private val analytics: Analytics,
    private val browserProvider: CustomTabLauncher,
    private val lorviriaStoreLink: LorviriaStoreLink,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics,
    private val mustShowBadgeOnPromoteBusiness: MustShowBadgeOnPromoteBusiness,
    private val markAsSeenPromoteBusiness: MarkAsSeenPromoteBusiness,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val getSubscriptionStateAsFlow: GetSubscriptionStateAsFlow,
) : ViewModel() {

    /**
     * Inputs of the most recent menu build. It stays null until the first build stores its params.
     * While it is null, the subscription collector ignores every change it receives.
     */
    private var currentMenuItemParams: MenuItemsParams? = null

    /**
     * Receives Created from onViewCreated and Updated after the badge is marked seen or the
     * premium state changes.
     */
    private val _viewState = MutableLiveData<MainMenuViewState>()

    /**
     * As LiveData, the last effect stays stored and is delivered again to any observer that starts
     * observing later.
     */
    private val _viewEffect = MutableLiveData<MainMenuViewEffect>()

    /**
     * Reads the three remote flags synchronously, then suspends for the premium state and the
     * badge check. It stores the params before building, so the subscription collector always
     * compares against the latest inputs.
     */
    private suspend fun buildMenuItems(): List<MenuItem> {
        val isPlateSearchEnabled = isPlateSearchEnabled()

        val isBrinoNoEnable = isBrinoNoEnabled()

        val isSubscriptionPremiumEnabled = isSubscriptionPremiumFeatureEnabled()

        // A failed lookup is logged and counts as inactive.
        val isSubscriptionPremiumActive = isSubscriptionPremiumActive(
            onError = CrashReporter::log,
        )

        val mustShowPromoteBadge = mustShowBadgeOnPromoteBusiness()

        val params = MenuItemsParams(
            isPlateSearchEnabled = isPlateSearchEnabled,
            isBrinoNoEnabled = isBrinoNoEnable,
            isSubscriptionPremiumFeatureEnabled = isSubscriptionPremiumEnabled,
            isSubscriptionPremiumActive = isSubscriptionPremiumActive,
            mustShowPromoteMyBusinessBadge = mustShowPromoteBadge,
        )

        currentMenuItemParams = params

        return menuItemsBuilder.build(params)
    }

    private fun isPlateSearchEnabled(): Boolean {
        return featureFlagService.getBoolean(PLATE_SEARCH_ENABLED_KEY)
    }

    private fun isBrinoNoEnabled(): Boolean {
        return featureFlagService.getBoolean(SAFE_TAGS_ENABLED_KEY)
    }

    /**
     * Example: a Failure result calls onError with its throwable and returns false. A Success
     * result returns whatever the value's isActive reports.
     */
    private suspend fun isSubscriptionPremiumActive(onError: (Throwable) -> Unit): Boolean {
        val result = getSubscriptionPremiumState()

        return when (result) {
            is Result.Success -> result.value.isActive()
            is Result.Failure -> {
                onError(result.throwable)
                false
            }
        }
    }

    private fun isSubscriptionPremiumFeatureEnabled(): Boolean {
        return featureFlagService.getBoolean(SUBSCRIPTION_PREMIUM_ENABLED_KEY)
    }

    /**
     * Only an exception thrown by open itself is caught. In that case it is logged and onSuccess
     * is skipped, so no navigation effect or store analytics follow a failed open.
     */
    private fun navigateToUrl(url: String, onSuccess: () -> Unit) {
        runCatching { browserProvider.open(url) }
            .onSuccess { onSuccess() }
            .onFailure { CrashReporter.log(it) }
    }

    private fun onMenuItemSelected(item: SectionMenuItem) {
        when (item.sectionType) {
            SectionMenuType.PROFILE -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToProfile
            )

            SectionMenuType.GROUPS -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToGroups
            )

            // The referrer "menu" tells the patents screen where the navigation started.
            SectionMenuType.PATENTS -> updateViewEffect(
                MainMenuViewEffect.NavigateToPatents(REFERRER_TO_REPORT_PATENT)
            )

            SectionMenuType.MY_ADDRESSES -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToMyAddresses
            )

            SectionMenuType.SAFE_TAGS -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToBrinoNo
            )

            // The event is tracked only with Amplitude, and it is tracked before the effect is
            // posted.
            SectionMenuType.CONNECT_COMPANY -> {
                trackViewedConnectCompanyEvent()

                updateViewEffect(
                    MainMenuViewEffect.NavigateToWebView(
                        url = CONNECT_COMPANY_URL,
                        titleId = R.string.connect_business_title
                    )
                )
            }

            SectionMenuType.FEEDBACK -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToFeedback
            )

            SectionMenuType.STORE -> {
                val url = lorviriaStoreLink.bySource(
                    source = UtmCampaignSource.MAIN_MENU,
                )

                // The effect and the redirect event happen only when the browser tab opened
                // without throwing.
                navigateToUrl(url = url) {
                    updateViewEffect(MainMenuViewEffect.NavigateToStore)
                    analytics.trackEvent(
                        event = MainMenuEvents.RedirectToStore
                    )
                }
            }

            SectionMenuType.SHARE -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToShare
            )

            SectionMenuType.PROMOTE_MY_BUSINESS -> {
                val url = promoteMyBusinessLink(source = UtmCampaignSource.MAIN_MENU)

                // The tap is tracked before the open attempt, so it is recorded even when opening
                // the browser fails.
                promoteMyBusinessAnalytics.trackTapped(
                    url = url,
                    source = PromoteMyBusinessAnalytics.Source.MAIN_MENU,
                )

                navigateToUrl(url = url) {
                    // Only when the tapped item showed the new badge: it is marked seen, then the
                    // whole menu is rebuilt, so the badge check is read again.
                    if (item.mustShowNewBadge) {
                        viewModelScope.launch {
                            markAsSeenPromoteBusiness()
                            onMenuItemsUpdated()
                        }
                    }

                    // Assigned with setValue, not posted like the other effects, so it is set
                    // synchronously on the calling thread.
                    _viewEffect.value = MainMenuViewEffect.NavigateToPromoteMyBusiness
                }
            }

            SectionMenuType.SETTINGS -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToSettings
            )

            SectionMenuType.COMMUNITY_GUIDE -> updateViewEffect(
                MainMenuViewEffect.NavigateToWebView(
                    url = COMMUNITY_GUIDE_URL,
                    titleId = R.string.menu_item_community_guide,
                )
            )

            SectionMenuType.BLOG -> updateViewEffect(
                MainMenuViewEffect.NavigateToWebView(
                    url = BLOG_URL,
                    titleId = R.string.menu_item_blog,
                )
            )

            SectionMenuType.SUBSCRIPTION_PREMIUM_BENEFITS -> updateViewEffect(
                MainMenuViewEffect.NavigateToSubscriptionPremiumBenefits
            )

            // Reuses the same "menu" constant as the analytics source.
            SectionMenuType.MY_SMARTLAB_ACCOUNT -> updateViewEffect(
                effect = MainMenuViewEffect.NavigateToMySmartlabAccount(
                    analyticsSource = REFERRER_TO_REPORT_PATENT
                )
            )

            else -> {} // do nothing
        }
    }

    /**
     * Rebuilds everything, flags included, and publishes the result as Updated instead of Created.
     */
    private suspend fun onMenuItemsUpdated() {
        val items = buildMenuItems()

        _viewState.value = MainMenuViewState.Updated(items = items)
    }

    /**
     * The two coroutines run independently, so a subscription change may arrive before the first
     * build has stored its params. Such a change is ignored.
     */
    private fun onViewCreated() {
        viewModelScope.launch {
            val items = buildMenuItems()

            _viewState.value = MainMenuViewState.Created(items = items)
        }

        viewModelScope.launch {
            // Any exception that escapes the collection ends it quietly, without a crash.
            runCatching { subscribeToPremiumSubscriptionChanges() }
        }
    }

    /**
     * The first emitted state is dropped. Later states trigger a rebuild only when they change the
     * premium flag. Errors from upstream are logged, and collection then stops.
     */
    private suspend fun subscribeToPremiumSubscriptionChanges() {
        getSubscriptionStateAsFlow()
            .catch { CrashReporter.log(it) }
            .drop(1)
            .collect { newState ->
                val currentMenuItemParams = currentMenuItemParams

                // Example: the stored params say inactive, and a known, active state arrives, so a
                // reload happens. An unknown state, or a state with the same active value, is
                // skipped.
                val mustReloadItems =
                    newState.isKnown()
                    && currentMenuItemParams != null
                    && currentMenuItemParams.isSubscriptionPremiumActive != newState.isActive()

                if (!mustReloadItems) return@collect

                val params = currentMenuItemParams?.copy(
                    isSubscriptionPremiumActive = newState.isActive(),
                ) ?: return@collect
                // The stored params are updated before building, so the next emission is compared
                // against the new active value.
                this.currentMenuItemParams = params

                // Only the premium flag changes. The other flags and the badge value are reused
                // from the last build and are not read again.
                val updatedItems = menuItemsBuilder.build(params)

                Timber.tag("MainMenu")
                    .d("Updating menuItems after subscription change")

                _viewState.value = MainMenuViewState.Updated(updatedItems)
            }
    }

    private fun trackViewedConnectCompanyEvent() {
        analytics.trackEvent(
            event = MainMenuEvents.ViewedConnectCompany,
            trackWith = AnalyticsProvider.AMPLITUDE,
        )
    }

    /**
     * postValue can be called from any thread. If several effects are posted before the main
     * thread handles them, only the last one is delivered.
     */
    private fun updateViewEffect(effect: MainMenuViewEffect) {
        _viewEffect.postValue(effect)
    }

    /**
     * The only public way to drive the model. Each action maps to exactly one handler.
     */
    fun dispatch(action: MainMenuAction) {
        when (action) {
            MainMenuAction.NotifyViewCreated -> onViewCreated()
            is MainMenuAction.OnItemSelected -> onMenuItemSelected(action.item)
        }
    }

    fun getViewEffect(): LiveData<MainMenuViewEffect> = _viewEffect

    fun getViewState(): LiveData<MainMenuViewState> = _viewState

    companion object {
        private const val REFERRER_TO_REPORT_PATENT = "menu"

        /**
         * Remote config keys read through getBoolean on every build.
         */
        private const val PLATE_SEARCH_ENABLED_KEY = "is_plate_search_enabled"
        private const val SAFE_TAGS_ENABLED_KEY = "is_safe_tags_enable"
        private const val SUBSCRIPTION_PREMIUM_ENABLED_KEY = "is_subscription_premium_enabled"

        private const val CONNECT_COMPANY_URL = "https://app.example/connect-company"
        private const val COMMUNITY_GUIDE_URL = "https://www.app.example/community-guide"
        private const val BLOG_URL = "https://blog.app.example/"

        internal val defaultBrowserConfig = BrowserTabConfig(
            toolbarColorId = R.color.colorPrimary,
        )
    }
}
