/*
 * Turns a UTC timestamp string into a local date-time in the device's default zone.
 */
package billing2

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class UtcDateParser {
    companion object {
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    @Throws(IllegalArgumentException::class)
    fun parseUtcDate(rawUtcDate: String): LocalDateTime =
        runCatching {
            // Parses the text as UTC, then shifts it to the same instant in the system zone, so
            // 12:00:00 UTC becomes 09:00:00 under a minus-three-hour offset.
            LocalDateTime
                .parse(
                    rawUtcDate,
                    DateTimeFormatter.ofPattern(DATE_TIME_FORMAT),
                )
                .atZone(ZoneOffset.UTC)
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalDateTime()
        }.getOrElse {
            // Any parse failure is rethrown as this exception, naming the expected pattern.
            throw IllegalArgumentException(
                "The date format is not valid: $rawUtcDate, please change it to $DATE_TIME_FORMAT",
            )
        }
}
