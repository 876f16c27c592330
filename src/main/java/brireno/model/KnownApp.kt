package brireno.model

/**
 * The partner apps this app knows how to connect; appCode is the service name the backend uses.
 */
enum class KnownApp(val appCode: String) {
    SMARTLAB("smartlab");

    companion object {
        fun fromAppCode(appCode: String?): KnownApp? = entries.firstOrNull { it.appCode == appCode }
    }
}
