/*
 * Orders subscriptions by parsed expiry, with the latest expiry first.
 */
package app.subscriptions2

import billing2.SubscriptionDates
import billing2.UserSubscription

class PlanOrderComparator : Comparator<UserSubscription> {
    override fun compare(o1: UserSubscription?, o2: UserSubscription?): Int {
        // The arguments are swapped, so a later expiry compares as smaller and sorts earlier.
        return compareValues(
            SubscriptionDates.parseRawExpiresAt(o2),
            SubscriptionDates.parseRawExpiresAt(o1),
        )
    }
}
