/*
 * The one-off effect the all-set view model posts after Continue.
 */
package cl.lorviria.bradetra.presentation.allset

sealed interface BradeTraAllSetViewEffect {
    object Default : BradeTraAllSetViewEffect
}
