/*
 * The three possible outcomes of handling a deep link. toLabel maps each one to a text label.
 */
package app.deeplinks

sealed class DeepLinkStatus {

    fun toLabel() = when(this) {
        SuccessStatus -> "Success"
        SkippedStatus -> "Skipped"
        FailureStatus -> "Failure"
    }

    object SuccessStatus: DeepLinkStatus()
    object SkippedStatus: DeepLinkStatus()
    object FailureStatus: DeepLinkStatus()
}
