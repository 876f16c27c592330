/*
 * Lists the actions the invite-friends screen dispatches to its view model.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

internal sealed class InviteFriendsAction {
    object ShareInvitationLink : InviteFriendsAction()
}
