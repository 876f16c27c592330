/*
 * Wraps a Long millisecond time in its own type, so it cannot be mixed up with other Longs.
 */
package result

@JvmInline
value class TimeInMillis(
    val value: Long
)
