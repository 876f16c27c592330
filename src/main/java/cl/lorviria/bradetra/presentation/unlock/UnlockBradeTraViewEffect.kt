package cl.lorviria.bradetra.presentation.unlock

/**
 * Effects posted by UnlockBradeTraViewModel. Each new subtype needs a branch in the fragment's
 * handleViewEffect.
 */
internal sealed interface UnlockBradeTraViewEffect {

  /**
   * Explicit navigation between Unlock PM and Permissions screens.
   */
  object NavigateToPermissions : UnlockBradeTraViewEffect

  /**
   * Explicit navigation between Unlock PM and All Set screens.
   */
  object NavigateToAllSet : UnlockBradeTraViewEffect

  /**
   * Open subscription screen of our app.
   */
  object OpenSubscription : UnlockBradeTraViewEffect

  /**
   * Finish the current Unlock BradeTra flow.
   */
  object FinishFlow : UnlockBradeTraViewEffect
}
