/*
 * Gives runnable tasks a mutable submission time and context. The no-arg constructor uses 0 and
 * NonBlockingContext.
 */
package scheduler

abstract class SchedulerTask(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext): Runnable {

    constructor():this(0, SchedulerDefaults.NonBlockingContext)
}
