package model

/**
 * The apps a user can connect to. [code] is the service code the server and the
 * linked-services deep link (serviceCode=...) use; [id] is the same code under the name the
 * repository and menu compare against.
 */
enum class ConnectedAppType(val code: String) {
    SMARTLAB("smartlab");

    val id: String get() = code

    companion object {
        fun fromCode(code: String?): ConnectedAppType? = entries.firstOrNull { it.code == code }
    }
}

typealias ConnectedAppCode = ConnectedAppType

typealias SupportedApp = ConnectedAppType
