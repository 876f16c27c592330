package cl.lorviria.shared.data.config

/**
 * App-wide settings that shared modules read through [AppConfigAdapter].
 */
data class AppConfig(
    val reportTypeAssetsUrl: String,
)
