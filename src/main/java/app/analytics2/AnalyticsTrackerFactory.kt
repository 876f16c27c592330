package app.analytics2

/**
 * Builds one analytics tracker; Analytics.initialize calls createClient once per factory.
 */
interface AnalyticsTrackerFactory {
    fun createClient(): AnalyticsTracker
}
