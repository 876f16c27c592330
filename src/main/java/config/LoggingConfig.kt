package config

/**
 * Logging switches read by the API clients. [settings] says whether the build is debuggable, in
 * which case the clients log whole request and response bodies; a release build logs none.
 */
object LoggingConfig {
    @JvmField
    val settings = Settings(debuggable = false)

    class Settings(private val debuggable: Boolean) {
        fun isDebuggable(): Boolean = debuggable
    }
}
