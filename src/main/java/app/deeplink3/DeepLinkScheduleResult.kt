/*
 * Three fixed outcomes of scheduling a deep link; toStatusName maps each one to a readable label.
 */
package app.deeplink3

sealed class DeepLinkScheduleResult {
    object Scheduled : DeepLinkScheduleResult()
    object Skipped : DeepLinkScheduleResult()
    object Failure : DeepLinkScheduleResult()

    fun toStatusName(): String {
        return when (this) {
            Scheduled -> "Scheduled"
            Skipped -> "Skipped"
            Failure -> "Failure"
        }
    }
}
