/*
 * Base model of a push notification, open so subclasses can override every property; title and
 * analyticsSource have defaults, tag and groupKey are optional, and each instance gets its own
 * nonFatalErrors list.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.models

open class PushNotification(
    open val uuid: String?,
    open val title: String = "ACMEAPP",
    open val message: String,
    open val type: Int,
    open val providerType: NotificationProviderType,

    open val tag: String? = null,
    open val groupKey: String? = null,
    open val analyticsSource: String? = DEFAULT_SOURCE,
    open val nonFatalErrors: MutableList<String> = ArrayList()
) {

    /**
     * False for both a null and an empty group key.
     */
    fun hasGroupKey() = !groupKey.isNullOrEmpty()

    override fun toString(): String {
        return "{${uuid}, Title: $title, Message: $message, Type: $type, Provider: $providerType"
    }

    companion object {
        const val LOCAL_SOURCE = "local push notification"
        const val DEFAULT_SOURCE_KEY = "source"
        const val DEFAULT_SOURCE = "Push Notification"
    }
}
