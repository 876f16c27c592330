package app.notifications

/**
 * The same channel enum under the name the settings and analytics code import.
 */
typealias NotificationChannel2 = NotificationChannelType
