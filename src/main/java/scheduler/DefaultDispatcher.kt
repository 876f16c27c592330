/*
 * Provides a singleton scheduler-backed dispatcher built from SchedulerDefaults, which
 * IoDispatcher also uses to run its blocking work. It cannot be closed.
 */
package scheduler

import i30.i0_2

import n30.o_2

object DefaultDispatcher: SchedulerDispatcher(
    corePoolSize = SchedulerDefaults.corePoolSize,
    maxPoolSize = SchedulerDefaults.maxPoolSize,
    idleKeepAliveNanos = SchedulerDefaults.idleKeepAliveNanos,
    schedulerName = SchedulerDefaults.schedulerName)
{
    override fun O0(parallelism: Int): i0_2 {
        o_2.a(parallelism)
        // Any parallelism at or above corePoolSize returns this dispatcher itself, and smaller
        // values go to the superclass.
        return if (parallelism >= SchedulerDefaults.corePoolSize) this else super.O0(parallelism)
    }

    /**
     * Closing always throws, so the shared instance stays usable.
     */
    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    override fun toString(): String = "Dispatchers.Default"
}
