package cl.lorviria.messages.data.datasources.firestore.messages

import cl.lorviria.messages.domain.entities.MessagesSource
import cl.lorviria.messages.domain.entities.name

/**
 * Counts tracked requests and subscriptions to decide which source the next result is attributed
 * to.
 */
internal class MessagesSourceTracker(
    private val resetSource: MessagesSource? = null
) {
    companion object {
        private fun initialState(): MutableMap<String, Int> {
            return mutableMapOf(
                MessagesSource.Request.name to 0,
                MessagesSource.Subscription.name to 0
            )
        }
    }

    private var sourceMap = initialState()

    private fun reset() {
        sourceMap = initialState()
    }

    /**
     * @return Request when the subscription count does not exceed the request count, otherwise Subscription;
     * null when a count is missing
     */
    private fun toSource(): MessagesSource? {
        val sourceSubsValue = sourceMap[MessagesSource.Subscription.name]
        val sourceReqValue = sourceMap[MessagesSource.Request.name]

        if (sourceSubsValue == null || sourceReqValue == null)
            return null

        return when {
            // Ties go to Request: 2 subscriptions and 2 requests give Request, 3 and 2 give
            // Subscription.
            sourceSubsValue <= sourceReqValue -> MessagesSource.Request
            else -> MessagesSource.Subscription
        }
    }

    /**
     * Resolves the current source and resets the counters when it matches [resetSource].
     */
    fun buildSource(): MessagesSource {
        // Throws IllegalArgumentException if either count is missing from the map.
        val source = requireNotNull(toSource())

        // With a null resetSource the counters are never reset, since source is never null here.
        if (source == resetSource) reset()

        return source
    }

    override fun toString(): String {
        return "MessagesSourceTracker(sourceMap=$sourceMap | source=${toSource()})"
    }

    /**
     * Increments the counter of the given source.
     */
    fun track(source: MessagesSource) {
        // Only keys already in the map are incremented; other names are ignored.
        sourceMap[source.name]?.also {
            sourceMap.set(
                key = source.name,
                value = it + 1
            )
        }
    }
}
