/*
 * Granularity for getRelativeTime, mapped to an hour or a day in milliseconds.
 */
package cl.lorviria.messages.common.datetime

enum class RelativeTimeResolution {
    Hour,
    Day
}
