/*
 * A two-state marker telling whether a save is still running or has finished.
 */
package cl.lorviria.useraddresses.presentation.save

sealed interface SaveProgress {

    object InProgress : SaveProgress

    object Finished : SaveProgress

    val isFinished: Boolean
        get() = this == Finished

}
