package app.location

import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Time helpers for location samples.
 */
internal object EpochClock {

    // Current UTC wall-clock time converted to epoch seconds
    fun nowEpochSeconds(): Long =
        LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC)
}
