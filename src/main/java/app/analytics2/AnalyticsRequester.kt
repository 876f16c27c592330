package app.analytics2

internal interface AnalyticsRequester {
    /**
     * The result may be null, so callers must check it before use.
     */
    fun postEvent(
        name: String,
        properties: Map<String, Any>
    ): Pair<String, Map<String, Any>>?
}
