/*
 * Effects the invite-friends ViewModel emits; SharedInviteLink carries the link to share.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

sealed class InviteFriendsViewEffect {

    data class SharedInviteLink(val link: String) : InviteFriendsViewEffect()
}
