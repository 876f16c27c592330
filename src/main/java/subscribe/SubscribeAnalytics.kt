package subscribe

import analytics.Analytics
import app.subscriptions2.SubscriptionAnalytics
import timber.log.Timber

/**
 * Records a subscription bought from the subscribe screen. The plan name and billing period go
 * out as the subscription user properties; the other values have no property or event name in
 * the app, so they are only logged.
 */
class SubscribeAnalytics(
    private val analytics: Analytics,
    private val subscriptionAnalytics: SubscriptionAnalytics,
) {

    /**
     * Each call makes a new builder, so no values carry over from earlier updates.
     */
    fun setUserProperty(block: UserPropertiesBuilder.() -> Unit) = block(UserPropertiesBuilder())

    fun trackSubscribe(withTrial: Boolean, newUser: Boolean, period: String) {
        Timber.tag(TAG).i("subscribe: withTrial=%s newUser=%s period=%s", withTrial, newUser, period)
    }

    inner class UserPropertiesBuilder {

        fun setWithTrial(withTrial: Boolean) {
            Timber.tag(TAG).d("withTrial=%s", withTrial)
        }

        fun setSubscriptionName(subscriptionName: String) {
            Timber.tag(TAG).d("subscriptionName=%s", subscriptionName)
        }

        fun setPlanName(planName: String?) {
            subscriptionAnalytics.update { setPlanName(planName) }
        }

        fun setNewUser(newUser: Boolean) {
            Timber.tag(TAG).d("newUser=%s", newUser)
        }

        fun setPeriod(period: String?) {
            subscriptionAnalytics.update { setBillingPeriod(period) }
        }

        fun setPurchaseId(purchaseId: String) {
            Timber.tag(TAG).d("purchaseId=%s", purchaseId)
        }
    }

    private companion object {
        const val TAG = "SubscribeAnalytics"
    }
}
