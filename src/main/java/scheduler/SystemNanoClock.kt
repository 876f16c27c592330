/*
 * Supplies TimeSource readings from System.nanoTime, which is monotonic and not wall-clock time.
 */
package scheduler

object SystemNanoClock : TimeSource() {
    override fun nanoTime(): Long = System.nanoTime()
}
