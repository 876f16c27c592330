/*
 * Adapts a plain lambda into a Task that always returns -1.
 */
package scheduling.task

class LambdaTask(
	name: String,
	cancelable: Boolean,
	private val action: () -> Unit
):
	Task(name, cancelable)
{
	override fun execute(): Long {
		action()
		return -1L
	}
}
