/*
 * Converts payload key names between naming styles and provides small JSON helpers. formatKey
 * turns a style or a provider into snake or lower camel casing, and formatBy applies that casing.
 * ByProvider has to be resolved to a provider before reaching formatBy, which rejects it.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.PushNotificationData
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import casing.toLowerCamel
import casing.toLowerUnderscore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

internal fun formatBy(
    value: String,
    namingStyle: NotificationNamingStyle
): String {
    return when (namingStyle) {
        NotificationNamingStyle.Snake -> value.toLowerUnderscore()
        NotificationNamingStyle.LowerCamel -> value.toLowerCamel()
        is NotificationNamingStyle.ByProvider -> throw IllegalArgumentException("Not supported style {$namingStyle}")
    }
}

internal fun formatKey(
    value: String,
    notificationData: PushNotificationData
): String {
    return formatKey(value, notificationData.providerType)
}

internal fun JSONObject.getStringOrNull(key: String): String? {
    // isNull is true both for a missing key and for a JSON null, so either case gives null instead
    // of an exception.
    return if (isNull(key)) null else getString(key)
}

internal fun toTypedMap(jsonString: String): Map<String, Any> {
    val type = object : TypeToken<Map<String, Any?>>() {}.type
    // Gson fills an untyped map with its default types, so JSON numbers arrive as Double.
    return Gson().fromJson(jsonString, type)
}

/**
 * Will format the key according to the given naming style
 * @param value key
 * @param namingStyle value NotificationNamingStyle
 */
internal fun formatKey(
    value: String,
    namingStyle: NotificationNamingStyle
): String {
    // An empty key is rejected with IllegalArgumentException before any conversion.
    require(value.isNotEmpty()) { "Invalid key" }

    return when (namingStyle) {
        is NotificationNamingStyle.ByProvider -> {
            formatKey(value, namingStyle.provider)
        }

        else -> {
            formatBy(value, namingStyle)
        }
    }
}

/**
 * Will format the key according to the platform that sent it
 * @param value key
 * @param providerType value NotificationProviderType
 */
internal fun formatKey(
    value: String,
    providerType: NotificationProviderType
): String = formatBy(
    value = value,
    namingStyle = when (providerType) {
        NotificationProviderType.Huawei -> NotificationNamingStyle.LowerCamel
        NotificationProviderType.Google -> NotificationNamingStyle.Snake
    }
)
