/*
 * Sends every block to DefaultDispatcher's scheduler tagged with BlockingContext. I0 dispatches
 * non-fair and M0 dispatches fair.
 */
package scheduler

import i00.g_2
import i30.i0_2

import n30.o_2

internal object IoDispatcher: i0_2() {

    override fun I0(context: g_2, block: Runnable) {
        DefaultDispatcher.dispatchTask(block, SchedulerDefaults.BlockingContext, false)
    }

    override fun M0(context: g_2, block: Runnable) {
        DefaultDispatcher.dispatchTask(block, SchedulerDefaults.BlockingContext, true)
    }

    override fun O0(parallelism: Int): i0_2 {
        o_2.a(parallelism)
        // The threshold here is maxPoolSize, not corePoolSize as in DefaultDispatcher.
        return if (parallelism >= SchedulerDefaults.maxPoolSize) this else super.O0(parallelism)
    }
}
