/*
 * Supplies the Firebase-backed analytics tracker as the default factory.
 */
package sdk.factory

import analytics.trackers.FirebaseTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsTrackerFactory

class DefaultSdkClientFactory : AnalyticsTrackerFactory {
    /**
     * Every call builds a new FirebaseTracker.
     */
    override fun createClient(): AnalyticsTracker {
        return FirebaseTracker()
    }
}
