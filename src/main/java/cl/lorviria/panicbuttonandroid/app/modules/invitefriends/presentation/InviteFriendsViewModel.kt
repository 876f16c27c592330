/*
 * Drives the invite-friends screen: on creation it reads a navigation source from saved state and
 * maps it to an analytics view event. Later, share actions arriving through dispatch fetch an
 * invite link. The link reaches observers wrapped in Event through inviteFriendsEffect, which
 * exposes the private mutable field read-only.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases.GetInviteFriendsLink
import app.events.Event
import invitefriends.InviteFriendsIntents
import kotlinx.coroutines.launch
import timber.log.Timber

class InviteFriendsViewModel(
    private val analytics: InviteFriendsAnalytics,
    private val getInviteFriendsLink: GetInviteFriendsLink,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _inviteFriendsEffect = MutableLiveData<Event<InviteFriendsViewEffect>>()

    init {
        // A missing key only logs. A present value, even a blank one, goes to
        // handleNavigationSource.
        savedStateHandle.get<String>("invite_friends.args.source")?.let {
            handleNavigationSource(it)
        } ?: Timber.d("Null navigation source")
    }

    /**
     * @param source Expected origin is [InviteFriendsIntents.InviteSource.InviteOrigin]
     * So if the source is unexpected then we log a developer error but the flow must continue
     */
    private fun handleNavigationSource(source: String) {
        // For this explicit origin does not make sense to log any event
        if (source.isBlank() || source == InviteFriendsIntents.InviteSource.InviteOrigin.FROM_MENU.name) {
            Timber.d("Not supported analytics for this source {$source}")
            return
        }

        // When fromRawValue yields null, the view event is still tracked, with the raw string as
        // its source; for example "abc" is sent unchanged.
        val origin: InviteFriendsIntents.InviteSource.InviteOrigin =
            InviteFriendsIntents.InviteSource.InviteOrigin.fromRawValue(source)
                ?: return analytics.trackEvent(InviteFriendsAnalytics.Event.SHARE_LORVIRIA_VIEW, source)

        // Only FROM_PUSH_NOTIFICATION is tracked here; any other parsed origin just logs a
        // warning.
        when (origin) {
            InviteFriendsIntents.InviteSource.InviteOrigin.FROM_PUSH_NOTIFICATION ->
                analytics.trackEvent(
                    InviteFriendsAnalytics.Event.SHARE_LORVIRIA_VIEW,
                    InviteFriendsAnalytics.Source.PUSH_NOTIFICATION
                )
            else ->
                Timber.w("This should be a developer error {$source}")
        }
    }

    private fun onInviteFriendClicked() {
        // Tracked before the fetch starts, so the click is recorded even if getting the link
        // fails.
        analytics.trackEvent(
            InviteFriendsAnalytics.Event.INVITE_FRIENDS,
            InviteFriendsAnalytics.Source.SHARE_LORVIRIA_VIEW
        )
        // viewModelScope cancels the fetch when the ViewModel is cleared. Assigning value directly
        // relies on this scope running on the main dispatcher.
        viewModelScope.launch {
            val sharedInviteLink: String = getInviteFriendsLink()
            _inviteFriendsEffect.value = Event(InviteFriendsViewEffect.SharedInviteLink(sharedInviteLink))
        }
    }

    internal fun dispatch(action: InviteFriendsAction) {
        when (action) {
            is InviteFriendsAction.ShareInvitationLink -> onInviteFriendClicked()
        }
    }

    /**
     * Observers get this read-only view; only the ViewModel posts effects.
     */
    val inviteFriendsEffect: LiveData<Event<InviteFriendsViewEffect>>
        get() = _inviteFriendsEffect
}
