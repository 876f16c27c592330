/*
 * Builds evvovel_intent_confirm; its map always has source and gets a flow entry only when flow is
 * non-null.
 */
package app.evvovel

import analytics2.AnalyticsEvent

data class EvvoVelIntentionConfirmEvent(
    val source: EvvoVelTracker.EvvoVelSource,
    val flow: EvvoVelTracker.EvvoVelFlow? = null
) : AnalyticsEvent(
    "evvovel_intent_confirm",
    buildMap {
        put("source", source.value)
        flow?.let { put("flow", flow.value) }
    }
)
