/*
 * Pushes subscription user properties to the analytics sink through a small builder DSL. Each call
 * to update creates a fresh builder and runs the block on it. Because the builder is an inner
 * class, it can reach the outer sink. Each setter sends its property immediately, one send per
 * call, instead of batching them at the end of the block.
 */
package app.subscriptions2

import billing2.UserSubscription

class SubscriptionAnalytics(private val setAnalyticsUserProperties: AnalyticsPropertySink) {

    /**
     * A null subscription, or one whose state is null, is reported as not subscribed. The start
     * date is sent only when rawCreatedAt is present, so no start-date property goes out for a
     * null subscription.
     */
    fun syncSubscription(subscription: UserSubscription?) =
        update {
            setSubscribed(
                subscription
                    ?.state
                    ?.isActive()
                    ?: false
            )

            subscription
                ?.rawCreatedAt
                ?.let { rawCreatedAt ->
                    setStartDate(rawCreatedAt)
                }
        }

    fun update(block: UserPropertiesBuilder.() -> Unit) = block(UserPropertiesBuilder())

    inner class UserPropertiesBuilder {

        private var subscribed: Boolean? = null
        private var planName: String? = null
        private var planPrice: String? = null
        private var priceAmount: Long? = null
        private var startDate: String? = null
        private var billingPeriod: String? = null

        // All setters follow the same pattern: the value is recorded on the builder, and a null
        // value is recorded but nothing is sent.
        fun setSubscribed(subscribed: Boolean?) {
            this.subscribed = subscribed
            subscribed
                ?.let { SubscribedProperty(it) }
                ?.let { setAnalyticsUserProperties.send(it) }
        }

        fun setBillingPeriod(billingPeriod: String?) {
            this.billingPeriod = billingPeriod
            billingPeriod
                ?.let { SubscriptionBillingPeriodProperty(propertyValue = it) }
                ?.let { setAnalyticsUserProperties.send(it) }
        }

        fun setPlanName(planName: String?) {
            this.planName = planName
            planName
                ?.let { SubscriptionPlanNameProperty(propertyValue = it) }
                ?.let { setAnalyticsUserProperties.send(it) }
        }

        fun setPlanPrice(planPrice: String?) {
            this.planPrice = planPrice
            planPrice
                ?.let { SubscriptionPlanPriceProperty(propertyValue = it) }
                ?.let { setAnalyticsUserProperties.send(it) }
        }

        fun setPriceAmount(priceAmount: Long?) {
            this.priceAmount = priceAmount
            priceAmount
                ?.let { SubscriptionPriceAmountProperty(propertyValue = it) }
                ?.let { setAnalyticsUserProperties.send(it) }
        }

        fun setStartDate(startDate: String?) {
            this.startDate = startDate
            startDate
                ?.let { SubscriptionStartDateProperty(propertyValue = it) }
                ?.let { setAnalyticsUserProperties.send(it) }
        }
    }
}
