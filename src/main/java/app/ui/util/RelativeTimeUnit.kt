package app.ui.util

/**
 * Units for a relative time, declared in order from NOW up to DAY.
 */
enum class RelativeTimeUnit {
    NOW,
    MINUTE,
    HOUR,
    DAY
}
