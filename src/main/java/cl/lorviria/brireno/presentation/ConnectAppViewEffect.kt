/*
 * One-shot effects the fragment handles through an EventObserver; NoOp and Ignored change nothing
 * on screen.
 */
package cl.lorviria.brireno.presentation

sealed class ConnectAppViewEffect {
    object NavigateToNext : ConnectAppViewEffect()
    data class NavigateToFailure(val error: Throwable) : ConnectAppViewEffect()
    object CloseScreen : ConnectAppViewEffect()
    object Ignored : ConnectAppViewEffect()
    object NoOp : ConnectAppViewEffect()
}
