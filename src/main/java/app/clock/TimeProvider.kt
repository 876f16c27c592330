/*
 * Reports wall-clock time in epoch milliseconds, using java.time on API 26 and above.
 */
package app.clock

import android.os.Build

class TimeProvider {
    fun currentTimeMillis(): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            java.time.Instant.now().toEpochMilli()
        } else {
            System.currentTimeMillis()
        }
    }
}
