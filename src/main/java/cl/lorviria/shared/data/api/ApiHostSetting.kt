package cl.lorviria.shared.data.api

/**
 * The one setting through which the app's own API base URLs are read. Unset (the default), every
 * URL stays the value written in the code. Set the system property [PROPERTY] to an origin such
 * as "http://127.0.0.1:8080" and the scheme, host and port of each base URL are replaced by it,
 * keeping the path.
 */
object ApiHostSetting {
    const val PROPERTY = "lorviria.api.origin"

    @JvmStatic
    fun url(defaultUrl: String): String {
        val origin = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        if (origin.isNullOrEmpty()) return defaultUrl
        val path = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*").replace(defaultUrl, "")
        return origin + path
    }
}
