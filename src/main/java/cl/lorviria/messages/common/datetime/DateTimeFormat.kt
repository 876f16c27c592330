package cl.lorviria.messages.common.datetime

/**
 * Each value maps to one fixed pattern in DefaultDateManager.buildDateTimeFormatterWith.
 */
enum class DateTimeFormat {
    HOUR_12,     // 12-hour format with AM/PM
    HOUR_24,     // 24-hour format
    DAY_WEEK     // Day of the week (e.g., "Monday")
}
