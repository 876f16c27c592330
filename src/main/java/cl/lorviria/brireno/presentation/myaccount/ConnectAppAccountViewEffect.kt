/*
 * Lists the one-off effects the view model emits for screens to act on; each fragment here handles
 * only some effects and ignores the rest.
 */
package cl.lorviria.brireno.presentation.myaccount

internal sealed interface ConnectAppAccountViewEffect {
    object CloseScreen : ConnectAppAccountViewEffect
    object ShowLoading : ConnectAppAccountViewEffect
    object ShowConfirmation : ConnectAppAccountViewEffect
    object NavigateToSuccess : ConnectAppAccountViewEffect
    data class NavigateToFailure(val error: Throwable) : ConnectAppAccountViewEffect
    object NavigateToRetry : ConnectAppAccountViewEffect
}
