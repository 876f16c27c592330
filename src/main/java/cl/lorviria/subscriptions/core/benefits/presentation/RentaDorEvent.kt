/*
 * Wraps an analytics event name and property map for the base AnalyticsEvent. It also defines
 * BenefitSource, the places the benefits flow can be opened from. Each source maps to a fixed
 * string through rawValue. That string is sent as the "source" property and is also what
 * toBenefitSource matches launch arguments against. CustomCampaign carries a free-form name for
 * any other source.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import analytics2.AnalyticsEvent

/**
 * The properties may be null; both fields are private, so they are read only through the base
 * class.
 */
data class RentaDorEvent(
    private val eventName: String,
    private val eventProperties: Map<String, Any>?
) : AnalyticsEvent(
    name = eventName,
    properties = eventProperties
) {

    sealed interface BenefitSource {

        /**
         * Some strings differ from the object names, such as Menu2 to "menu" and BradeTraJoinSub
         * to "protect_me_join_sub". Adding a subtype needs a branch here, and a branch in
         * toBenefitSource if it should be parsed from launch arguments.
         */
        val rawValue: String
            get() = when (this) {
                BenefitSource.BenefitsView -> "benefits_view"
                BenefitSource.Menu2 -> "menu"
                BenefitSource.DeepLink -> "deep_link"
                BenefitSource.DeepLinkCampaign -> "deep_link_campaign"
                BenefitSource.RemoveAdsReportView -> "remove_ads_report_view"
                BenefitSource.RemoveAdsFeed -> "remove_ads_feed"
                BenefitSource.AddAddressBlocked -> "add_address_blocked"
                BenefitSource.AddressItemBlocked -> "address_item_blocked"
                BenefitSource.MyAddressesRecoverySub -> "my_addresses_recovery_sub"
                BenefitSource.MyAddressesJoinSub -> "my_addresses_join_sub"
                BenefitSource.BradeTraJoinSub -> "protect_me_join_sub"
                BenefitSource.PushNotification2 -> "push_notification"
                BenefitSource.EvvovelJoinSub -> "evvovel_join_sub"
                BenefitSource.SoundalertJoinSub -> "soundalert_join_sub"
                is BenefitSource.CustomCampaign -> campaignName
            }

        object BenefitsView : BenefitSource

        object Menu2 : BenefitSource

        object DeepLink : BenefitSource

        object DeepLinkCampaign : BenefitSource

        object RemoveAdsReportView : BenefitSource

        object RemoveAdsFeed : BenefitSource

        object AddAddressBlocked : BenefitSource

        object AddressItemBlocked : BenefitSource

        object MyAddressesRecoverySub : BenefitSource

        object MyAddressesJoinSub : BenefitSource

        object BradeTraJoinSub : BenefitSource

        object PushNotification2 : BenefitSource

        object EvvovelJoinSub : BenefitSource

        object SoundalertJoinSub : BenefitSource

        /**
         * The raw value is the campaign name itself, and instances compare equal by that name.
         */
        data class CustomCampaign(val campaignName: String) : BenefitSource
    }
}
