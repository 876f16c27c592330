/*
 * Reads typed values from a PushNotificationData root payload by key, optionally rewriting the key
 * first into the provider's spelling: lower camel for Huawei, snake for Google. Opt readers return
 * null for an absent or mistyped value, plain readers fall back to a default, and OrThrow readers
 * raise PushNotificationCastException naming the formatted key. Integer reads go through
 * PushNotificationDataParser with a strategy chosen from providerType.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.PushNotificationData
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.NotificationParsingStrategy
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationDataParser
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

internal fun PushNotificationData.addNonFatalError(
    tag: String,
    key: String
) {
    // Appends a message to nonFatalErrors instead of throwing; the key is printed inside braces.
    notification.nonFatalErrors.add("[$tag] Could not parse a value with key {$key}")
}

internal fun PushNotificationData.doubleFromRootOrThrow(
    key: String,
    transformToKeyByPlatform: Boolean = false
): Double {
    val keyFormatted = transformToKeyByPlatform.formatIfApply(key, this)

    // The key is already formatted, so false is passed to avoid converting it a second time, and
    // the exception names the formatted key.
    return doubleOptFromRoot(key = keyFormatted, transformToKeyByPlatform = false)
         ?: throw PushNotificationCastException(keyFormatted)
}

internal fun PushNotificationData.doubleOptFromRoot(
    key: String,
    transformToKeyByPlatform: Boolean = false
): Double? {
    val keyValue = rootPayload?.get(
        key = transformToKeyByPlatform.formatIfApply(key, this)
    ) ?: return null

    // A string such as "12.5" is parsed and gives null if it is not numeric. Any Number is
    // widened, and other types give null.
    return when (keyValue) {
        is String -> keyValue.toDoubleOrNull()
        is Number -> keyValue.toDouble()
        else -> null
    }
}

private fun Boolean.formatIfApply(key: String, notification: PushNotificationData): String {
    return if (this) {
        notification.formatKey(key)
    } else key
}

internal fun PushNotificationData.formatKey(key: String): String {
    return formatKey(key, this)
}

internal fun PushNotificationData.intFromRoot(
    key: String,
    transformToKeyByPlatform: Boolean = false,
    default: Int = 0
): Int {
    val keyFormatted = transformToKeyByPlatform.formatIfApply(key, this)
    val keyValue = rootPayload?.get(keyFormatted)

    // When the key or rootPayload is missing, null is handed to the parser, which decides the
    // result along with default.
    return keyValue.parseIntByStrategy(this, default)
}

internal fun PushNotificationData.intFromRootOrThrow(
    key: String,
    transformToKeyByPlatform: Boolean = false
): Int {
    val keyFormatted = transformToKeyByPlatform.formatIfApply(key, this)
    return parseIntOptFromPayload(keyFormatted)
        ?: throw PushNotificationCastException(keyFormatted)
}

internal fun PushNotificationData.intOptFromRoot(
    key: String,
    transformToKeyByPlatform: Boolean = false
): Int? {
    return parseIntOptFromPayload(transformToKeyByPlatform.formatIfApply(key, this))
}

private fun Any?.parseIntByStrategy(
    notificationData: PushNotificationData,
    default: Int = 0
): Int {
    return PushNotificationDataParser.parseInt(
        value = this,
        strategy = notificationData.providerType.toStrategy(),
        defaultValue = default
    )
}

private fun PushNotificationData.parseIntOptFromPayload(key: String): Int? {
    val keyValue = rootPayload?.get(key)
    // -9999 is passed as the default, and a result equal to it is returned as null, so callers get
    // null whenever the parser falls back to the default.
    val intValue = keyValue.parseIntByStrategy(this, -9999)

    return if (intValue != -9999) intValue else null
}

private fun PushNotificationData.parseStringOptFromPayload(key: String): String? {
    val keyValue = rootPayload?.get(key)

    // Only String values are returned, so a number stored under the key gives null.
    return keyValue as? String
}

internal fun PushNotificationData.stringFromRoot(
    key: String,
    transformToKeyByPlatform: Boolean = false,
    default: String = ""
): String {
    val keyFormatted = transformToKeyByPlatform.formatIfApply(key, this)
    // The key is formatted once here, hence false below. A null from an absent or non-string value
    // becomes default.
    return stringOptFromRoot(
        key = keyFormatted,
        transformToKeyByPlatform = false
    ) ?: default
}

internal fun PushNotificationData.stringFromRootOrThrow(
    key: String,
    transformToKeyByPlatform: Boolean = false
): String {
    val keyFormatted = transformToKeyByPlatform.formatIfApply(key, this)
    return parseStringOptFromPayload(keyFormatted)
        ?: throw PushNotificationCastException(keyFormatted)
}

internal fun PushNotificationData.stringOptFromRoot(
    key: String,
    transformToKeyByPlatform: Boolean = false,
): String? {
    return parseStringOptFromPayload(transformToKeyByPlatform.formatIfApply(key, this))
}


/**
 * Maps each provider to the strategy of the same name. The when has no else branch, so a new
 * provider type must be added here.
 */
private fun NotificationProviderType.toStrategy(): NotificationParsingStrategy {
    return when (this) {
        NotificationProviderType.Huawei -> NotificationParsingStrategy.Huawei
        NotificationProviderType.Google -> NotificationParsingStrategy.Google
    }
}

/**
 * - ids can come with different names
 */
internal fun PushNotificationData.userId(default: Int = 0): Int {
    return userIdOpt() ?: default
}

/**
 * - ids can come with different names
 */
internal fun PushNotificationData.userIdOpt(): Int? {
    // Tries the lower-camel form of userId for every provider, then the literal key userID; the
    // first that yields an int wins.
    return parseIntOptFromPayload(formatKey("userId", NotificationNamingStyle.LowerCamel))
        ?: parseIntOptFromPayload("userID")
}
