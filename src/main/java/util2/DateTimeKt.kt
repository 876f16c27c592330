/*
 * Helpers for hour gaps and for converting epoch millis.
 */
package util2

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

fun Date.hoursBetween(timeMillis: Long): Int {
    // Integer division truncates, so a 5,400,000 ms gap gives 1; the result is negative when
    // timeMillis is later.
    return ((this.time - timeMillis) / 3_600_000 /* 1000 * 60 * 60 */).toInt()
}

fun Long.toLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime =
    Instant.ofEpochMilli(this).atZone(zoneId).toLocalDateTime()
