package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import android.content.Context
import android.os.Bundle
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationProvider
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import org.json.JSONObject

/**
 * Parser for push notification data from different providers
 * using the Strategy pattern.
 */
internal class PushNotificationDataParser(
    private val context: Context,
    private val mustUseHuaweiServices: MustUseHuaweiServices = MustUseHuaweiServices(context),
) {
    /**
     * mustUseHuaweiServices is evaluated on every call, not cached.
     */
    fun getProviderBySystem(): NotificationProvider =
        if (mustUseHuaweiServices()) NotificationProvider.HUAWEI else NotificationProvider.GOOGLE

    fun hasNotificationData(
        bundle: Bundle,
        strategy: NotificationParsingStrategy? = null,
    ): Boolean {
        // This default mirrors getProviderBySystem. With the Huawei strategy the result is always
        // false.
        val actualStrategy = strategy ?: if (mustUseHuaweiServices()) {
            NotificationParsingStrategy.Huawei
        } else {
            NotificationParsingStrategy.Google
        }

        // The when is needed because each strategy object declares its own hasNotificationData and
        // the base class has none.
        return when (actualStrategy) {
            is NotificationParsingStrategy.Huawei -> actualStrategy.hasNotificationData(bundle)
            is NotificationParsingStrategy.Google -> actualStrategy.hasNotificationData(bundle)
        }
    }

    /**
     * Parses a map of notification data using the provided strategy.
     *
     * @param dataMap The map containing notification data
     * @return Parsed [PushNotification] or null if parsing fails
     */
    fun parse(
        dataMap: Map<String, String?>,
        strategy: NotificationParsingStrategy,
    ): PushNotification? =
        try {
            // Every value is a string here, so nested Huawei or fcm objects arrive as JSON text
            // and are parsed again by the strategies.
            val jsonObject = JSONObject(dataMap)
            val pushNotificationData = when (strategy) {
                is NotificationParsingStrategy.Huawei -> strategy.parse(jsonObject)
                is NotificationParsingStrategy.Google -> strategy.parse(jsonObject, context)
            }
            PushNotificationResolver.getNotificationAccordingTo(pushNotificationData)
        } catch (e: Exception) {
            // Any failure, such as malformed Huawei JSON, is logged and turned into null.
            CrashReporter.logException(e)
            null
        }

    companion object {
        /**
         * Parses an integer value from an object using the provided strategy.
         *
         * @param value The object to parse as an integer
         * @param strategy The strategy to use for parsing
         * @param defaultValue The value to return if parsing fails
         * @return The parsed integer or defaultValue if parsing fails
         */
        fun parseInt(
            value: Any?,
            strategy: NotificationParsingStrategy,
            defaultValue: Int = 0,
        ): Int =
            try {
                // The same value can give different results: "5" parses with Google, but Huawei
                // returns defaultValue for it.
                when (strategy) {
                    is NotificationParsingStrategy.Huawei -> strategy.parse(value, defaultValue)
                    is NotificationParsingStrategy.Google -> strategy.parse(value, defaultValue)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                defaultValue
            }
    }
}
