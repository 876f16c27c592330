/*
 * One-off navigation and UI effects for the feed screen. The objects carry no data, while the data
 * classes carry the arguments their destination needs.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import androidx.annotation.StringRes
import app.subscription2.BenefitsLauncher

sealed class FeedViewEffect {
    object NavigateToMyAddressesScreen : FeedViewEffect()

    object NavigateToNotificationsSettings : FeedViewEffect()

    data class NavigateToSubscriptionPremiumBenefits(
        val subscriptionId: String,
        val navigationType: BenefitsLauncher.NavigationType,
        val source: String
    ) : FeedViewEffect()

    /**
     * browserTitleResId is a string resource id that the annotation checks.
     */
    data class NavigateToWhyThisAd(
        val urlToBrowse: String,
        @StringRes val browserTitleResId: Int
    ) : FeedViewEffect()

    object ShowAdsOptionsView : FeedViewEffect()

    object ShowAdsInfoDialog : FeedViewEffect()
}
