/*
 * User intents from the activation screen, handled by ActivateBradeTraViewModel.dispatch.
 */
package cl.lorviria.bradetra.presentation.activate

sealed interface ActivateBradeTraAction {
    object Confirm : ActivateBradeTraAction
}
