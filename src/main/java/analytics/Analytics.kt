/*
 * Holds one process-wide AnalyticsDispatcher and forwards user properties and events to it through
 * static methods that Java can call. initialize must run first: it creates one tracker client per
 * initializer, pairs them with a new AnalyticsEventNormalizer and stores the dispatcher. Every
 * other method reads the lateinit field, so calling one earlier throws
 * UninitializedPropertyAccessException.
 */
package analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import analytics2.AnalyticsUserProperty
import analytics2.UserProperties
import app.analytics3.AnalyticsDispatcher
import app.analytics4.AnalyticsEventNormalizer
import app.analytics2.AnalyticsTrackerFactory as AnalyticsInitializer

object Analytics {

    private lateinit var trackerService: AnalyticsDispatcher

    @JvmStatic
    fun initialize(
        vararg initializers: AnalyticsInitializer,
    ) {
        val eventTrackers = initializers.map { it.createClient() }
        val normalizer = AnalyticsEventNormalizer()
        // Calling initialize again replaces the dispatcher, so later events go only to the new set
        // of trackers.
        trackerService = AnalyticsDispatcher(
            trackers = eventTrackers,
            eventPropertiesFormatter = normalizer,
        )
    }

    @JvmStatic
    fun setUserProperties(
        properties: UserProperties,
    ) {
        trackerService.trackUserProperties(
            properties
        )
    }

    @JvmStatic
    fun trackProperties(
        vararg properties: AnalyticsUserProperty,
    ) {
        trackerService.trackEvents(
            *properties
        )
    }

    @JvmStatic
    fun trackEvent(
        trackWith: AnalyticsProvider = AnalyticsProvider.ALL,
        event: AnalyticsEvent,
    ) {
        // The event is split into its name and properties, so it takes the same dispatcher path as
        // trackEventWithMap.
        trackerService.trackEvent(
            trackWith = trackWith,
            event = event.name,
            params = event.properties
        )
    }

    @JvmStatic
    fun trackEventWithMap(
        trackWith: AnalyticsProvider = AnalyticsProvider.ALL,
        event: String,
        map: Map<String, Any?>? = null,
    ) {
        trackerService.trackEvent(
            trackWith = trackWith,
            event = event,
            params = map,
        )
    }
}
