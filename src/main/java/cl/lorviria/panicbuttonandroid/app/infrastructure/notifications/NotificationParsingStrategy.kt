package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import android.content.Context
import android.os.Bundle
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.PushNotificationData
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.getStringOrNull
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.toTypedMap
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import org.json.JSONObject

/**
 * Sealed class representing different strategies to parse notifications.
 * Implementing a specific strategy defines how a notification payload should be parsed.
 */
sealed class NotificationParsingStrategy {

    /**
     * Helper method to parse the payload as a map.
     *
     * @param json The JSONObject containing the notification payload
     * @return Map of string keys to any values
     */
    protected fun parsePayloadToMap(json: JSONObject): Map<String, Any> {
        // The object is turned into JSON text and handed to toTypedMap, so the map holds whatever
        // that function decodes.
        return toTypedMap(json.toString())
    }

    /**
     * Parsing strategy for Google Firebase Cloud Messaging notifications.
     */
    object Google : NotificationParsingStrategy() {
        private val providerType = NotificationProviderType.Google

        /**
         * Checks if the bundle contains valid Google notification data.
         * 
         * @param bundle The Android bundle containing notification data
         * @return true if the bundle contains notification data, false otherwise
         */
        fun hasNotificationData(bundle: Bundle): Boolean {
            // A bundle counts as notification data when it has either the type key or the FCM
            // message id key.
            return bundle.containsKey(NotificationParsingKeys.TYPE_KEY) || 
                   bundle.containsKey("google.message_id")
        }
        /**
         * Parses a Google notification payload.
         *
         * @param json The JSONObject containing the notification payload
         * @param context Android context for string resources
         * @return Parsed [PushNotificationData]
         */
        fun parse(json: JSONObject, context: Context): PushNotificationData {
            // When the fcm key is missing, optString gives an empty string and the constructor
            // throws. A malformed value throws too. Either way fcmJson becomes null and there is
            // no alert fallback.
            val fcmJson = try {
                JSONObject(json.optString(NotificationParsingKeys.FCM_KEY))
            } catch (e: Exception) {
                null
            }

            val uuid = json.optString(NotificationParsingKeys.UUID_KEY)
            // The app name is used only when the title key is missing; a present but empty title
            // stays empty.
            val title = json.optString(
                NotificationParsingKeys.TITLE_KEY, 
                context.getString(R.string.app_name)
            )
            
            // The message comes from the top-level message first, then the fcm alert. optString
            // already returns "" for a missing alert, so the final "" applies only when fcmJson is
            // null.
            val messageString = json.getStringOrNull(NotificationParsingKeys.MESSAGE_KEY)
                ?: fcmJson?.optString(NotificationParsingKeys.ALERT_KEY)
                ?: ""
                
            // optInt also coerces numeric strings, since map values arrive as strings: "3" gives
            // 3, while "abc" or a missing key gives 0.
            val type = json.optInt(NotificationParsingKeys.TYPE_KEY, 0)
            val fcmJsonString = runCatching { json.toString() }.getOrNull()

            val notification = PushNotification(
                uuid = uuid,
                title = title,
                message = messageString,
                type = type,
                providerType = providerType
            )

            return PushNotificationData(
                notification = notification,
                rootPayload = parsePayloadToMap(json),
                providerType = providerType,
                rawPayload = fcmJsonString
            )
        }

        /**
         * Parses [value]'s string form as an integer, or returns [defaultValue].
         */
        fun parse(value: Any?, defaultValue: Int): Int =
            value?.toString()?.toIntOrNull() ?: defaultValue

    }

    /**
     * Parsing strategy for Huawei Push Kit notifications.
     */
    object Huawei : NotificationParsingStrategy() {
        private val providerType = NotificationProviderType.Huawei

        /**
         * Always returns false for Huawei.
         */
        fun hasNotificationData(bundle: Bundle): Boolean {
            return false
        }

        /**
         * Parses a Huawei notification payload.
         */
        fun parse(json: JSONObject): PushNotificationData {
            // A missing notification key becomes an empty string, so this throws a JSONException
            // out of parse. Unlike Google, there is no fallback here.
            val notificationJson = JSONObject(
                json.optString(
                    NotificationParsingKeys.NOTIFICATION_KEY
                )
            )

            // Missing fields become empty strings, and a missing type becomes 0.
            val uuid = notificationJson.optString(NotificationParsingKeys.UUID_KEY)
            val title = notificationJson.optString(NotificationParsingKeys.TITLE_KEY)
            val message = notificationJson.optString(NotificationParsingKeys.MESSAGE_KEY)
            val type = notificationJson.optInt(NotificationParsingKeys.TYPE_KEY)
            val huaweiJsonString = runCatching { json.toString() }.getOrNull()

            val notification = PushNotification(
                uuid = uuid,
                title = title,
                message = message,
                type = type,
                providerType = providerType
            )

            val payloadString = json.optString(NotificationParsingKeys.PAYLOAD_KEY)
            // A payload that is present but malformed throws, which fails the whole parse.
            val payloadMap = if (payloadString.isNotEmpty()) {
                parsePayloadToMap(JSONObject(payloadString))
            } else null

            return PushNotificationData(
                notification = notification,
                rootPayload = payloadMap,
                providerType = providerType,
                rawPayload = huaweiJsonString
            )
        }

        /**
         * Reads [value] as an integer when it is a Double or an Int, or returns [defaultValue].
         */
        fun parse(value: Any?, defaultValue: Int): Int = when (value) {
            is Double -> value.toInt()
            is Int -> value
            else -> defaultValue
        }
    }
}
