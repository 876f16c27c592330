/*
 * Creates the Amplitude analytics tracker from the application, API key and enabled flag this
 * factory keeps.
 */
package sdk.factory

import android.app.Application
import analytics.trackers.AmplitudeTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsTrackerFactory

class SdkClientFactory(
    private val application: Application,
    private val apiKey: String,
    private val enabled: Boolean,
) : AnalyticsTrackerFactory {
    /**
     * Every call builds a new tracker with the same three values.
     */
    override fun createClient(): AnalyticsTracker {
        return AmplitudeTracker(application, apiKey, enabled)
    }
}
