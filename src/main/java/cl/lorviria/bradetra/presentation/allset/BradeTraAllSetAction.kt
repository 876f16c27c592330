/*
 * User intents from the all-set screen: continue, or a checkbox toggle.
 */
package cl.lorviria.bradetra.presentation.allset

sealed interface BradeTraAllSetAction {
    object Continue : BradeTraAllSetAction
    data class DontShowAgainSelected(val checked: Boolean) : BradeTraAllSetAction
}
