/*
 * Describes a context that reports an integer task mode and gets afterTask after each RunnableTask
 * run, even if the task throws.
 */
package scheduler

interface TaskContext {
    fun afterTask()
    fun taskMode(): Int
}
