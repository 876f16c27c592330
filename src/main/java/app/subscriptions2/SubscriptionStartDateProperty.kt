/*
 * Wraps a start date string as the analytics property subscription_start_date, passing the string
 * through unchanged. Two instances are equal only when both are this exact class with equal
 * strings, and the hash follows the string.
 */
package app.subscriptions2

import analytics2.AnalyticsUserProperty

class SubscriptionStartDateProperty(private val propertyValue: String) :
    AnalyticsUserProperty("subscription_start_date", propertyValue) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionStartDateProperty) return false

        if (propertyValue != other.propertyValue) return false

        return true
    }

    override fun hashCode(): Int {
        return propertyValue.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionStartDateProperty(propertyValue=$propertyValue)"
    }
}
