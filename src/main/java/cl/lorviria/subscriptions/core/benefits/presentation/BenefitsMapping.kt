/*
 * Helpers that turn a subscription status into the analytics status string and turn a launch
 * argument's raw source string into a BenefitSource.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import billing2.UserSubscription
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent.BenefitSource.*
import app.subscription2.BenefitsLauncher

/**
 * Any status for which isActive() is false, including an unknown one, is reported as "inactive".
 */
internal fun UserSubscription.SubscriptionStatus.statusString(): String {
    return when {
        isActive() -> "active"
        else -> "inactive"
    }
}

/**
 * Matches the raw string against each known rawValue; for example, "menu" gives Menu2 and "summer"
 * gives CustomCampaign("summer"). BenefitsView has no branch, so "benefits_view" becomes a
 * CustomCampaign. A null or blank source gives null.
 */
internal fun BenefitsLauncher.BenefitsLaunchArgs.toBenefitSource(): RentaDorEvent.BenefitSource? = when (source) {
    Menu2.rawValue -> Menu2
    DeepLink.rawValue -> DeepLink
    DeepLinkCampaign.rawValue -> DeepLinkCampaign
    RemoveAdsReportView.rawValue -> RemoveAdsReportView
    RemoveAdsFeed.rawValue -> RemoveAdsFeed
    AddAddressBlocked.rawValue -> AddAddressBlocked
    AddressItemBlocked.rawValue -> AddressItemBlocked
    MyAddressesRecoverySub.rawValue -> MyAddressesRecoverySub
    MyAddressesJoinSub.rawValue -> MyAddressesJoinSub
    PushNotification2.rawValue -> PushNotification2
    BradeTraJoinSub.rawValue -> BradeTraJoinSub
    EvvovelJoinSub.rawValue -> EvvovelJoinSub
    SoundalertJoinSub.rawValue -> SoundalertJoinSub
    // Any other non-blank source is tracked as a custom campaign
    else -> source?.takeIf { it.isNotBlank() }?.let { CustomCampaign(it) }
}
