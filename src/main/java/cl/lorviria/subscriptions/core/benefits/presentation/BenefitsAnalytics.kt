/*
 * Builds analytics events for the benefits screen and for subscribe actions, and sends each one to
 * every provider through the injected Analytics via track. trackBenefitsView and
 * trackSubscribeFromDetails read a SubscriptionDetails. The latter flattens its price fields into
 * trackSubscribe, which builds the fixed property map. The class keeps no state beyond the
 * injected analytics, so calls need no order.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import analytics.Analytics
import analytics2.AnalyticsProvider2
import billing2.SubscriptionDetails
import billing2.SubscriptionDates.statusOf

class BenefitsAnalytics(
    private val analytics: Analytics
) {
    /**
     * Each value is the property name sent with the event; the price amount and billing period
     * keys use a shorter "sub_plan" prefix than the others.
     */
    enum class AnalyticsKey(val value: String) {
        Source("source"),
        Subscription("subscription"),
        SubscriptionPlan("subscription_plan"),
        SubscriptionPlanCurrency("subscription_plan_currency"),
        SubscriptionPlanPrice("subscription_plan_price"),
        SubscriptionPlanPriceAmount("sub_plan_price_amount"),
        SubscriptionPlanBillingPeriod("sub_plan_billing_period")
    }

    private fun track(event: RentaDorEvent) {
        analytics.trackEvent(
            trackWith = AnalyticsProvider2.ALL,
            event = event
        )
    }

    fun trackBenefitsView(
        subscriptionDetails: SubscriptionDetails,
        source: RentaDorEvent.BenefitSource?
    ) {
        // A null shortName falls back to "premium"; for example, shortName "Plus" gives
        // "plus_benefits_view".
        val eventName = "${subscriptionDetails.shortName?.lowercase() ?: "premium"}_benefits_view"

        // The map is mutable so the source is added only when one is given; the subscription entry
        // comes from statusString, so it is "active" or "inactive".
        val properties = mutableMapOf<String, Any>(
            AnalyticsKey.SubscriptionPlan.value to subscriptionDetails.name,
            AnalyticsKey.Subscription.value to statusOf(subscriptionDetails.userSubscription).statusString()
        )

        source?.let {
            properties[AnalyticsKey.Source.value] = it.rawValue
        }

        track(
            RentaDorEvent(
                eventName = eventName,
                eventProperties = properties
            )
        )
    }

    fun trackSubscribe(
        subscriptionName: String,
        subscriptionShortName: String,
        formattedPrice: String,
        priceAmount: Long,
        currencyCode: String,
        billingPeriod: String,
        source: RentaDorEvent.BenefitSource
    ) {
        // The short name is used exactly as passed, so callers must lowercase it themselves;
        // trackSubscribeFromDetails does this to match the view event's naming.
        track(
            RentaDorEvent(
                eventName = "subscribe_$subscriptionShortName",
                eventProperties = mapOf(
                    AnalyticsKey.Source.value to source.rawValue,
                    AnalyticsKey.SubscriptionPlan.value to subscriptionName,
                    AnalyticsKey.SubscriptionPlanCurrency.value to currencyCode,
                    AnalyticsKey.SubscriptionPlanPrice.value to formattedPrice,
                    AnalyticsKey.SubscriptionPlanPriceAmount.value to priceAmount,
                    AnalyticsKey.SubscriptionPlanBillingPeriod.value to billingPeriod
                )
            )
        )
    }

    fun trackSubscribeFromDetails(
        subscriptionDetails: SubscriptionDetails,
        source: RentaDorEvent.BenefitSource
    ) {
        // priceAmountMicros is passed through unchanged, so the tracked amount keeps that field's
        // units.
        trackSubscribe(
            subscriptionName = subscriptionDetails.name,
            subscriptionShortName = subscriptionDetails.shortName?.lowercase() ?: "premium",
            formattedPrice = subscriptionDetails.price.formattedPrice,
            priceAmount = subscriptionDetails.price.priceAmountMicros,
            currencyCode = subscriptionDetails.price.currencyCode,
            billingPeriod = subscriptionDetails.price.billingPeriod,
            source = source
        )
    }
}
