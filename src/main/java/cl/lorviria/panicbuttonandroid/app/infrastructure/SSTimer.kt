/*
 * Runs a callback repeatedly on a java.util.Timer thread at a fixed interval until stopped.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure

import java.util.Timer
import java.util.TimerTask

abstract class SSTimer(private val intervalInMs: Long) {

    private var timer: Timer? = null

    private fun createTimerTask(onIntervalReached: () -> Unit): TimerTask =
        object : TimerTask() {
            override fun run() {
                onIntervalReached()
            }
        }

    fun start(onIntervalReached: () -> Unit) {
        timer = Timer()

        val timerTask = createTimerTask(onIntervalReached)

        // A zero delay fires the first callback at once, then every intervalInMs, off the caller's
        // thread.
        timer?.scheduleAtFixedRate(timerTask, 0, intervalInMs)
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is cleared and the next start builds a
     * fresh one.
     */
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
