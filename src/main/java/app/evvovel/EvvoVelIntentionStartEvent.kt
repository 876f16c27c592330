/*
 * Builds evvovel_intent_start with the same map rule: source always, flow only when it is given.
 */
package app.evvovel

import analytics2.AnalyticsEvent

data class EvvoVelIntentionStartEvent(
    val source: EvvoVelTracker.EvvoVelSource,
    val flow: EvvoVelTracker.EvvoVelFlow? = null
) : AnalyticsEvent(
    "evvovel_intent_start",
    buildMap {
        put("source", source.value)
        flow?.let { put("flow", flow.value) }
    },
)
