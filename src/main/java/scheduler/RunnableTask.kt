/*
 * Wraps a Runnable as a SchedulerTask so the scheduler can run it and notify its context
 * afterward.
 */
package scheduler

import i30.p0_2

class RunnableTask(
    /** A reference to the delegate callback. */
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext,
) : SchedulerTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            // The finally block calls afterTask even when the block throws, and the exception
            // still propagates.
            taskContext.afterTask()
        }
    }
    override fun toString(): String =
        "Task[${p0_2.a(block)}@${p0_2.b(block)}, $submissionTime, $taskContext]"
}
