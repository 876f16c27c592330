/*
 * Wraps a plan price string as the analytics property subscription_plan_price, sending the text as
 * given. Two instances are equal only when both are this exact class with equal strings, and the
 * hash follows the string.
 */
package app.subscriptions2

import analytics2.AnalyticsUserProperty

class SubscriptionPlanPriceProperty(private val propertyValue: String) :
    AnalyticsUserProperty("subscription_plan_price", propertyValue) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPlanPriceProperty) return false

        if (propertyValue != other.propertyValue) return false

        return true
    }

    override fun hashCode(): Int {
        return propertyValue.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionPlanPriceProperty(propertyValue=$propertyValue)"
    }
}
