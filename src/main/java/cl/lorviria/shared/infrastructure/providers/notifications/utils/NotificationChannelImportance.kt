/*
 * Channel importance levels whose raw values match Android's NotificationManager IMPORTANCE
 * constants.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.utils

enum class NotificationChannelImportance(
    val androidRawValue: Int,
) {
    UNSPECIFIED(-1000),
    NONE(0),
    MIN(1),
    LOW(2),
    DEFAULT(3),
    HIGH(4),
    MAX(5), ;
}
