/*
 * Holds one string value per provider, Google and Huawei, with a shortcut constructor that uses
 * one shared value for both.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.models

data class PushKey(
    val google: PushKeyItem,
    val huawei: PushKeyItem
) {
    constructor(commonValue: String) : this(commonValue, commonValue)
    constructor(google: String, huawei: String): this(
        PushKeyItem(google, NotificationProviderType.Google),
        PushKeyItem(huawei, NotificationProviderType.Huawei)
    )

    /**
     * Throws IllegalStateException when the two values differ, so PushKey("a", "b").commonValue
     * fails while PushKey("a").commonValue returns "a".
     */
    val commonValue: String
        get() {
            if (google.value != huawei.value) {
                throw IllegalStateException("Values are not common")
            }
            return google.value
        }

    fun by(provider: NotificationProviderType): String = when(provider) {
        NotificationProviderType.Google -> google.value
        NotificationProviderType.Huawei -> huawei.value
    }
}
