/*
 * Sealed set of deactivation progress states posted through viewState.
 */
package cl.lorviria.usersettings.presentation.veldetor

sealed interface VeldeTorState {
    object DeactivatingState : VeldeTorState
    object DeactivatedState : VeldeTorState
    object DeactivateFailedState : VeldeTorState
}
