package app.analytics.emergency

import analytics2.AnalyticsEvent

/**
 * Logged as "full_view" when the full emergency view opens, with the source that opened it (the
 * push payload's source, or its fallback).
 */
data class SourceEvent(val source: String) : AnalyticsEvent(
    "full_view",
    mapOf(
        "source" to source,
    )
)
