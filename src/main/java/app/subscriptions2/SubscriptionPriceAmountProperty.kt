/*
 * Wraps a numeric price amount as the analytics property sub_plan_price_amount and sends its
 * decimal text, so 4990 is sent as "4990". Equality and hashing use the Long itself, not the text.
 */
package app.subscriptions2

import analytics2.AnalyticsUserProperty

class SubscriptionPriceAmountProperty(private val propertyValue: Long) :
    AnalyticsUserProperty("sub_plan_price_amount", propertyValue.toString()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPriceAmountProperty) return false

        if (propertyValue != other.propertyValue) return false

        return true
    }

    override fun hashCode(): Int {
        return propertyValue.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionPriceAmountProperty(propertyValue=$propertyValue)"
    }
}
