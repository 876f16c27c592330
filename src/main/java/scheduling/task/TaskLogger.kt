/*
 * Logging helpers for the task scheduler: log writes a fine-level line with the queue name, a
 * padded label and the task name, and formatDuration renders nanoseconds as a rounded µs, ms or s
 * figure padded to six characters.
 */
package scheduling.task

internal fun log(task: Task, queue: TaskQueue, label: String) {
	logTask(task, queue, label)
}

// 999 µs = 0,999 ms | 999999 µs = 0,999999 s |
internal fun formatDuration(ns: Long): String {
	return when {
		ns <= -999_500_000L -> "${(ns - 500_000_000) / 1000_000_000} s " // [-unlimited   .. -999.5  ms]
		ns <= -999_500L     -> "${(ns - 500_000) / 1000_000    } ms"    // [-999.499 ms .. -999.5  µs]
		ns <= 0L            -> "${(ns - 500) / 1000            } µs"    // [-999.499 µs .. 0       s ]
		// Adding half a unit before integer division rounds to the nearest unit, e.g. 1_500 ns
		// gives (1_500 + 500) / 1_000 = 2 µs; the negative branches subtract instead.
		ns < 999_500L       -> "${(ns + 500) / 1000            } µs"    // [0        s  .. 999.499 µs]
		ns < 999_500_000L   -> "${(ns + 500_000) / 1000_000    } ms"    // [999.5 µs .. 999.499 ms]
		else                -> "${(ns + 500_000_000) / 1000_000_000} s " // [999.5 ms .. unlimited ]
	}.let { String.format("%6s", it) }
}

private fun logTask(task: Task, queue: TaskQueue, label: String) {
	// The label is left-aligned in 22 characters so task names line up across lines.
	TaskRunner.logger.fine("${queue.name} ${"%-22s".format(label)}: ${task.name}")
}
