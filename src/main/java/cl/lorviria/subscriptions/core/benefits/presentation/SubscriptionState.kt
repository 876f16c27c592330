/*
 * State of the subscription screen: idle, details loaded, or an error holding its cause.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import billing2.SubscriptionDetails

sealed class SubscriptionState {
     object IdleState : SubscriptionState()
     data class SubscriptionDetailsLoaded(val subscriptionDetails: SubscriptionDetails) : SubscriptionState()
     data class ErrorSubscribing(val error: Throwable) : SubscriptionState()

     /**
      * Returns null for any state other than loaded, so callers can read the details with a safe
      * call.
      */
     fun asLoaded(): SubscriptionDetailsLoaded? = this as? SubscriptionDetailsLoaded
}
