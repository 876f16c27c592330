package app.analytics4

import app.analytics2.AnalyticsRequester
import java.util.Locale

/**
 * Normalizes the event name and the data keys: trimmed, spaces replaced by
 * underscores and lowercased.
 */
class AnalyticsEventNormalizer : AnalyticsRequester {

    /**
     * Example: " Page View " becomes "page_view"; values are untouched and a null map stays null.
     */
    override fun postEvent(eventName: String, data: Map<String, Any?>?): Pair<String, Map<String, Any?>?> =
        eventName.trim().replace(" ", "_").lowercase(Locale.getDefault()) to data?.mapKeys {
            // Keys that normalize to the same string collapse into one entry.
            it.key.trim().replace(" ", "_").lowercase(Locale.getDefault())
        }
}
