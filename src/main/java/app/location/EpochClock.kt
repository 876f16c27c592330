package app.location

import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Time helpers for location samples.
 */
internal object EpochClock {

    // Local wall-clock time converted to epoch seconds as if it were UTC
    fun nowEpochSeconds(): Long =
        LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
}
