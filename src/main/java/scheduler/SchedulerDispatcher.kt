/*
 * Owns one TaskScheduler, created at construction from the four constructor values. Both dispatch
 * overrides and dispatchTask forward to it, and dispatchTask lets a caller such as IoDispatcher
 * supply its own TaskContext.
 */
package scheduler

import i00.g_2
import i30.k1_2

open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleKeepAliveNanos: Long,
    private val schedulerName: String
): k1_2() {

    private var scheduler = createScheduler()

    private fun createScheduler() =
        TaskScheduler(corePoolSize, maxPoolSize, idleKeepAliveNanos, schedulerName)

    override fun I0(context: g_2, block: Runnable) = scheduler.dispatch(block)

    override fun M0(context: g_2, block: Runnable) = scheduler.dispatch(block, fair = true)

    fun dispatchTask(block: Runnable, taskContext: TaskContext, fair: Boolean) = scheduler.dispatch(block, taskContext, fair)
}
