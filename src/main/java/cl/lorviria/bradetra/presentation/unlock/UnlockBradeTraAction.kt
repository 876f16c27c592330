package cl.lorviria.bradetra.presentation.unlock

/**
 * Inputs the fragment passes to UnlockBradeTraViewModel.dispatch.
 */
internal sealed interface UnlockBradeTraAction {

  /**
   * User clicks the button on the Unlock BradeTra screen.
   */
  object ContinueClick : UnlockBradeTraAction

  /**
   * Subscription screen has notified us about subscription flow completion.
   */
  data class NotifySubscriptionFlowCompleted(
    val areBradeTraPermissionsGranted: Boolean,
  ) : UnlockBradeTraAction
}
