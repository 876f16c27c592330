package scheduler

/**
 * Implementations supply the clock; SystemNanoClock wraps System.nanoTime.
 */
public abstract class TimeSource {
    /**
     * Returns the current running time in nanoseconds.
     */
    public abstract fun nanoTime(): Long
}
