/*
 * Maps a boolean subscription flag to the analytics property named subscribed, with the value
 * active or inactive. Equality and hashing depend on the flag alone.
 */
package app.subscriptions2

import analytics2.AnalyticsUserProperty

class SubscribedProperty(private val propertyValue: Boolean) :
    AnalyticsUserProperty(
        name = "subscribed",
        value = if (propertyValue) "active" else "inactive"
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribedProperty) return false

        if (propertyValue != other.propertyValue) return false

        return true
    }

    override fun hashCode(): Int {
        // The flag has two possible values, so there are two hash values.
        return if (propertyValue) 1 else 0
    }

    override fun toString(): String {
        return "SubscribedProperty(propertyValue=$propertyValue)"
    }
}
