/*
 * Lists the actions that screens pass to the view model's dispatch; the loading screen sends
 * LoadRequested and then LoadConfirmed, in that order.
 */
package cl.lorviria.brireno.presentation.myaccount

internal sealed interface ConnectAppAccountAction {
    data class ConnectAccountSelected(val externalUserName: String) : ConnectAppAccountAction
    data class EmailChanged(val email: String) : ConnectAppAccountAction
    object LoadRequested : ConnectAppAccountAction
    object LoadConfirmed : ConnectAppAccountAction
    object RetryRequested : ConnectAppAccountAction
}
