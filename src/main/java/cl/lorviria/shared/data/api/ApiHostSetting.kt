package cl.lorviria.shared.data.api

/**
 * The one setting through which the app's own API base URLs are read. Unset (the default), every
 * URL stays the value written in the code. Set the system property [PROPERTY] to an origin such
 * as "http://127.0.0.1:8080" and the scheme, host and port of each base URL are replaced by it,
 * keeping the path.
 */
object ApiHostSetting {
    const val PROPERTY = "lorviria.api.origin"

    /** The realtime (Pusher) websocket's origin, such as "wss://127.0.0.1:9000"; unset, the cluster's host. */
    const val REALTIME_PROPERTY = "lorviria.realtime.origin"

    @JvmStatic
    fun realtimeOrigin(): java.net.URI? =
        System.getProperty(REALTIME_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }?.let { java.net.URI(it) }

    @JvmStatic
    fun url(defaultUrl: String): String {
        val origin = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        if (origin.isNullOrEmpty()) return defaultUrl
        val path = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*").replace(defaultUrl, "")
        return origin + path
    }
}
