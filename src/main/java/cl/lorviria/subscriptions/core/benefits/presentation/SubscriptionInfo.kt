package cl.lorviria.subscriptions.core.benefits.presentation

import billing2.SubscriptionDetails

/**
 * The plan facts that the subscribe analytics report: the plan's name, whether the user never had
 * a subscription before, and the billing period.
 */
internal class SubscriptionInfo(
    val planName: String,
    val newUser: Boolean,
    val period: String,
)

internal val SubscriptionDetails.info: SubscriptionInfo
    get() = SubscriptionInfo(
        planName = name,
        newUser = userSubscription == null,
        period = price.billingPeriod,
    )
