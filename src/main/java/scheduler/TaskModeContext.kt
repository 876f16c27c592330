package scheduler

/**
 * Fixed-mode context: taskMode always returns the constructor value, and afterTask does nothing.
 */
internal class TaskModeContext(private val mode: Int) : TaskContext {
    override fun taskMode(): Int = mode
    override fun afterTask() {
        // Nothing to release after a task.
    }

}
