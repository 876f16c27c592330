/*
 * The only one-off effect the activation view model sends its fragment.
 */
package cl.lorviria.bradetra.presentation.activate

sealed interface ActivateBradeTraViewEffect {
    object Finish : ActivateBradeTraViewEffect
}
