package scheduling.task

/**
 * A named task that can be placed in a single [TaskQueue].
 */
abstract class Task(
	val name: String,
	val cancelable: Boolean = true
) {
	var queue: TaskQueue? = null
		private set

	var executionTime: Long = -1L

	/**
	 * Assigning the same queue again does nothing. A different queue throws.
	 */
	fun assignQueue(queue: TaskQueue) {
		if (this.queue === queue) return
		if (this.queue != null) throw IllegalStateException("task is in multiple queues")
		this.queue = queue
	}

	override fun toString() = name

	abstract fun execute(): Long
}
