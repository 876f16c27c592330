package utils

/**
 * Run by MainActivity.setup after the session renewal is requested. No startup task is declared
 * anywhere in this app, so there is nothing for execute to run.
 */
object StartupTasks {
    @JvmStatic
    fun execute() {
    }
}
