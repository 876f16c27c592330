package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationProvider

/**
 * Extension to get the appropriate parsing strategy based on the notification
 * provider type.
 */
internal object NotificationParsingStrategyExtensions {
    /**
     * Gets the appropriate parsing strategy for this notification provider.
     * 
     * @return The matching parsing strategy instance
     */
    fun NotificationProvider.toNotificationParsingStrategy(): NotificationParsingStrategy =
        when (this) {
            // There is no else branch, so a new NotificationProvider value will not compile until
            // it is mapped to a strategy.
            NotificationProvider.GOOGLE -> NotificationParsingStrategy.Google
            NotificationProvider.HUAWEI -> NotificationParsingStrategy.Huawei
        }
}
