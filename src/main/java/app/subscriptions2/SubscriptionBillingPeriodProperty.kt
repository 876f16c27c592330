/*
 * Wraps a billing period string as the analytics property sub_plan_billing_period, passing the
 * string through unchanged. Two instances are equal only when both are this exact class with equal
 * strings, and the hash follows the string.
 */
package app.subscriptions2

import analytics2.AnalyticsUserProperty

class SubscriptionBillingPeriodProperty(private val propertyValue: String) :
    AnalyticsUserProperty("sub_plan_billing_period", propertyValue) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionBillingPeriodProperty) return false

        if (propertyValue != other.propertyValue) return false

        return true
    }

    override fun hashCode(): Int {
        return propertyValue.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionBillingPeriodProperty(propertyValue=$propertyValue)"
    }
}
