package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

/**
 * Constants used for parsing notification payloads
 */
object NotificationParsingKeys {
    // Common keys
    const val TYPE_KEY = "type"
    const val UUID_KEY = "uuid"
    const val TITLE_KEY = "title"
    const val MESSAGE_KEY = "message"
    
    // Huawei specific keys
    const val NOTIFICATION_KEY = "notification"
    /**
     * Huawei sends this field as a JSON string; when it is absent or empty, the parsed payload map
     * is null.
     */
    const val PAYLOAD_KEY = "payload"
    
    // Google FCM specific keys
    const val FCM_KEY = "fcm"
    const val ALERT_KEY = "alert"
}
